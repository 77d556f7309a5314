package com.elritia.phoenix.legacy;

/**
 * Deprecated empty marker interface.
 */
@Deprecated
public interface LegacyMarker
{
}
