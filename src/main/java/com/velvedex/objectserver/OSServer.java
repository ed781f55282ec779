package com.velvedex.objectserver;

/**
 * An Object Server, as a node of the metadata structure.
 */
public class OSServer
{
}
