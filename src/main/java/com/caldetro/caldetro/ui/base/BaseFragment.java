/*
 * Base for fragments: onCreateView inflates the layout a subclass names, onViewCreated binds
 * annotated fields to that view and hides the keyboard, and helpers show or hide the keyboard and
 * show snackbars. Four sign-up helpers forward stepper actions to the host activity only when it
 * is a SignUpActivityNew; with any other host they do nothing, or return 0.
 */
package com.caldetro.caldetro.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.caldetro.caldetro.ui.signupnew.SignUpActivityNew;

public abstract class BaseFragment extends Fragment {
   protected abstract int getLayoutResId();

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself, and attaching it here would give it a parent twice.
      return inflater.inflate(getLayoutResId(), container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      ButterKnife.bind(this, view);

      // Runs each time a fragment's view is created, so a keyboard left open by the previous
      // screen is dismissed.
      hideKeyboard(view);
   }

   protected void hideKeyboard(View view) {
      if (view != null) {
         InputMethodManager imm = (InputMethodManager) view.getContext()
                 .getSystemService(Context.INPUT_METHOD_SERVICE);
         if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
         }
      }
   }

   protected void showKeyboard(View view) {
      if (view != null) {
         InputMethodManager imm = (InputMethodManager) view.getContext()
                 .getSystemService(Context.INPUT_METHOD_SERVICE);
         if (imm != null) {
            // toggleSoftInput flips the keyboard state instead of only showing it, so calling this
            // while the keyboard is already up may hide it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
         }
      }
   }

   protected void moveToSignUpStep(int index){
      if (getActivity() != null && getActivity() instanceof SignUpActivityNew) {
         ((SignUpActivityNew) getActivity()).setupStepper(index);
      }
   }

   /**
    * Only hides the steps list; the current step index is left unchanged.
    */
   protected void goToPreviousSignUpStep(){
      if (getActivity() != null && getActivity() instanceof SignUpActivityNew) {
         ((SignUpActivityNew) getActivity()).hideStepsRecycler();
      }
   }

   protected int getSignUpStepIndex(){
      if (getActivity() != null && getActivity() instanceof SignUpActivityNew) {
       return ((SignUpActivityNew) getActivity()).getCurrentStepIndex();
      }
      // Callers cannot tell a host that is not the sign-up activity from a real step index of 0.
      return 0;
   }

   protected void resetSignUpStep(int count){
      // The steps list is shown before the step is set, the reverse of goToPreviousSignUpStep.
      if (getActivity() != null && getActivity() instanceof SignUpActivityNew) {
         ((SignUpActivityNew) getActivity()).showStepsRecycler();
         ((SignUpActivityNew) getActivity()).setCurrentStep(count);
      }
   }



   protected void showSnackbarMessage(int messageId){
      // getView() is null before the view is created or after it is destroyed; the message is then
      // silently dropped.
      if (getView() != null) {
              Snackbar
              .make(getView(), messageId, Snackbar.LENGTH_LONG)
              .show();
      }
   }
}
