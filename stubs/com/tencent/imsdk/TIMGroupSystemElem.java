/* Stand-in for the Tencent IM SDK: a group system notice, which the server sends in the system conversation. */
package com.tencent.imsdk;

public class TIMGroupSystemElem extends TIMElem {
    private final String mOpReason;

    public TIMGroupSystemElem(String opReason) {
        super(TIMElemType.GroupSystem);
        mOpReason = opReason;
    }

    public String getOpReason() {
        return mOpReason;
    }
}
