/*
 * An FbException subtype with no fields beyond its serialization id, whose four constructors
 * forward nothing, a cause, a message, or a message and a cause to the matching FbException
 * constructor.
 */
package com.vallenix.android.t.sync;

import com.vallenix.android.common.exception.FbException;

public class ResourceSyncException
    extends FbException
{
    private static final long serialVersionUID = 3596319611519718653L;

    public ResourceSyncException()
    {

    }

    public ResourceSyncException(Throwable e)
    {

        super(e);
    }

    public ResourceSyncException(String detailMessage)
    {

        super(detailMessage);
    }

    public ResourceSyncException(String detailMessage, Throwable throwable)
    {

        super(detailMessage, throwable);
    }
}
