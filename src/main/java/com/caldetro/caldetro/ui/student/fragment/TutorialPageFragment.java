/*
 * Shows one page of the home-page tutorial, chosen by a page number that newInstance stores in the
 * fragment's arguments.
 */
package com.caldetro.caldetro.ui.student.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.caldetro.caldetro.R;

public class TutorialPageFragment extends Fragment {

  /**
   * Stores the page number under "LAYOUT", where onCreateView reads it back, because fragment
   * arguments are kept when the fragment is recreated.
   */
  public static TutorialPageFragment newInstance(int layout) {
    TutorialPageFragment fragment = new TutorialPageFragment();
    Bundle args = new Bundle();
    args.putInt("LAYOUT", layout);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    if(getArguments() != null && getArguments().get("LAYOUT") != null) {
      int layout = (int)getArguments().get("LAYOUT");
      // Pages 1, 2 and 3 map to the three tutorial layouts; any other number, such as 0 or 4,
      // falls back to the first page.
      switch (layout){
        case 1:
          return inflater.inflate(R.layout.fragment_first_homepage_tutorial, container, false);
        case 2:
          return inflater.inflate(R.layout.fragment_second_homepage_tutorial, container, false);
        case 3:
          return inflater.inflate(R.layout.fragment_third_homepage_tutorial, container, false);
        default:
          return inflater.inflate(R.layout.fragment_first_homepage_tutorial, container, false);
      }
    } else{
      // Without arguments the fragment returns no view and shows nothing.
      return null;
    }
  }

}
