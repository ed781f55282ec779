/*
 * An IOException carrying only a detail message, visible within this package.
 */
package com.velvedex.centralconfig.util;

import java.io.IOException;

class FileCopyException extends IOException
{

    public FileCopyException(String detail)
    {
        super(detail);
    }
}
