package com.elritia.phoenix.load;

/**
 * Checked exception carrying an optional detail message.
 */
public final class PhoenixLoadException extends Exception
{
    /**
     * Construct a PhoenixLoadException with the specific detail message.
     *
     * @param error the detail message
     */
    public PhoenixLoadException(final String error)
    {
        // Passes the message to Exception; with the no-argument constructor getMessage() returns
        // null instead.
        super(error);
    }

    /**
     * Construct a PhoenixLoadException with a null as its error detailed
     * message.
     */
    public PhoenixLoadException()
    {
    }
}
