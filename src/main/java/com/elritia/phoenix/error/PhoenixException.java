package com.elritia.phoenix.error;

/**
 * Checked exception carrying an optional detail message.
 */
public final class PhoenixException extends Exception
{
    /**
     * Construct a PhoenixException with the specific detail message.
     *
     * @param s the detail message
     */
    public PhoenixException(final String s)
    {
        // Passes the message to Exception; with the no-argument constructor getMessage() returns
        // null instead.
        super(s);
    }

    /**
     * Construct a PhoenixException with a null as its error detailed message.
     */
    public PhoenixException()
    {
    }
}
