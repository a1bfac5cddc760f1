/*
 * Wraps a shared Listener as an Android click listener: each instance holds a fixed source id, and
 * every click it receives is passed on with that id and the clicked view.
 */
package com.callefen.aos.sync.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener{
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener mListener, int mSourceId) {
        this.mListener = mListener;
        this.mSourceId = mSourceId;
    }
    @Override
    public void onClick(android.view.View view) {
        mListener._internalCallbackOnClick(mSourceId, view);
    }
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
