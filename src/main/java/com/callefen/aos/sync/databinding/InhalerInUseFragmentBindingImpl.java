/*
 * Binds the in-use layout to an InhalerInUseDialog: tapping either the bClose button or the
 * closeBluetoothButton image dismisses the dialog. mapBindings finds the views once. The
 * constructor builds both click listeners, and executeBindings attaches them on the pass after
 * invalidateAll. Each tap reads mFragment at that moment, so the current dialog is used. In
 * mDirtyFlags, 0x1 records a fragment change and 0x2 a full rebind.
 */
package com.callefen.aos.sync.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callefen.aos.sync.BR;
import com.callefen.aos.sync.R;
import com.callefen.aos.sync.generated.callback.OnClickListener;

public class InhalerInUseFragmentBindingImpl extends InhalerInUseFragmentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view id a slot in the bindings array; slot 0 is the root ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_bluetooth_button, 1);
        sViewsWithIds.put(R.id.ivInhalerInUse, 2);
        sViewsWithIds.put(R.id.tvInhalerInUseTitle, 3);
        sViewsWithIds.put(R.id.tvInhalerInUseSubtitle, 4);
        sViewsWithIds.put(R.id.bClose, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public InhalerInUseFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private InhalerInUseFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots follow the parent's parameter order: slot 5 is bClose, 1 closeBluetoothButton,
        // 2 ivInhalerInUse, 4 the subtitle and 3 the title. The 0 means no observed fields.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The source ids 1 and 2 are passed back to _internalCallbackOnClick, which does the same
        // thing for both.
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set; executeBindings attaches the listeners when that bit is
                // set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((com.callefen.aos.ui.settings.InhalerInUseDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable com.callefen.aos.ui.settings.InhalerInUseDialog fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            // executeBindings does nothing for bit 0x1. Clicks read mFragment at tap time, so
            // setting a fragment takes effect without a rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags together under the lock leaves any flag set during
            // binding for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            this.bClose.setOnClickListener(mCallback1);
            // api target 1

            this.closeBluetoothButton.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        com.callefen.aos.ui.settings.InhalerInUseDialog fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        // A null fragment turns the tap into a no-op.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {


            fragment.dismiss();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
