/*
 * Concrete binding for aos_device_update_fragment with no variables and no observed fields.
 * mapBindings places the views whose ids are in sViewsWithIds into an array, and the private
 * constructor passes them to the base class by slot number. Dirty state is a single bit:
 * invalidateAll sets it and asks for a rebind, and executeBindings clears it because there is
 * nothing to bind.
 */
package com.callefen.aos.sync.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callefen.aos.sync.R;

public class AosDeviceUpdateFragmentBindingImpl extends AosDeviceUpdateFragmentBinding {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Values are slots in the bindings array; slot 0 holds the root, so the ids take slots 1
        // to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_bluetooth_button, 1);
        sViewsWithIds.put(R.id.tvUpdateFirmwareTitle, 2);
        sViewsWithIds.put(R.id.tvUpdateFirmwareSubtitle, 3);
        sViewsWithIds.put(R.id.vDivider, 4);
        sViewsWithIds.put(R.id.rvDeviceUpdateList, 5);
        sViewsWithIds.put(R.id.bottomDivider, 6);
        sViewsWithIds.put(R.id.tvWarning, 7);
        sViewsWithIds.put(R.id.bUpdateFirmwareClose, 8);
        sViewsWithIds.put(R.id.bUpdateFirmwareStart, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AosDeviceUpdateFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size: one root slot plus the nine ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AosDeviceUpdateFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. Each argument is taken from its slot, for example bindings[8] is the
        // close Button and bindings[9] the LoadingButtonAos, matching the numbers in
        // sViewsWithIds.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (com.callefen.aos.ui.util.LoadingButtonAos) bindings[9]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the "layout/..." tag on the root, and setRootTag then records this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the only pending work is the initial pass.
                mDirtyFlags = 0x1L;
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
        switch (variableId) {
        }
        // The switch is empty, so no variable is stored, yet every id is reported as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No observed fields exist, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all this method does, and it makes hasPendingBindings return
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    /**
     * The initial value of all ones is assigned after the base constructor returns; the
     * constructor's invalidateAll then narrows it to 0x1L.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
