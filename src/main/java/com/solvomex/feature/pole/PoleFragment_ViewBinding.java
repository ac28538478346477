/*
 * Binds the talk_to_our_layout view to the mTalkToOurLayout field of a PoleFragment on
 * construction and clears that field on unbind, on top of the bindings
 * LoadDataFragment_ViewBinding handles.
 */
package com.solvomex.feature.pole;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.solvomex.R;
import com.solvomex.feature.view.LoadDataFragment_ViewBinding;

public class PoleFragment_ViewBinding extends LoadDataFragment_ViewBinding {
    private PoleFragment target;

    public PoleFragment_ViewBinding(PoleFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mTalkToOurLayout = Utils.findRequiredViewAsType(source, R.id.talk_to_our_layout, "field 'mTalkToOurLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        PoleFragment target = this.target;
        // The target is nulled on the first unbind, so calling it twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTalkToOurLayout = null;

        super.unbind();
    }
}
