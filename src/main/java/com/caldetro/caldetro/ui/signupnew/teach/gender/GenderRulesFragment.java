/*
 * Supplies the fragment_gender_rules layout to BaseFragment and declares OnClickGotIt, which its
 * binding calls when tv_got_it is clicked; onViewCreated only defers to the base class.
 */
package com.caldetro.caldetro.ui.signupnew.teach.gender;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.base.BaseFragment;

public class GenderRulesFragment extends BaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.tv_got_it)
    void OnClickGotIt() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_gender_rules;
    }
}
