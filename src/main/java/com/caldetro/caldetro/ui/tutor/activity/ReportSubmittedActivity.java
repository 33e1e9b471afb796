/*
 * Confirmation screen shown after a report is sent. onCreate applies a font from assets to the
 * thank-you text and fills a message with the first name of the Student passed as
 * SELECTED_STUDENT. The done button, the back button and the toolbar up item all open MainActivity
 * on the home tab with CLEAR_TOP, then finish this activity.
 */
package com.caldetro.caldetro.ui.tutor.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.ui.MainActivity;

public class ReportSubmittedActivity extends AppCompatActivity {

  private String studentFirstName;
  @BindView(R.id.synkedTv)
  TextView synkedTv;
  @BindView(R.id.doneTv)
  TextView doneTv;
  @BindView(R.id.thankYouTv)
  TextView thankYouTv;

  @OnClick(R.id.doneTv)
  public void home() {
    Intent mainIntent = new Intent(this, MainActivity.class);
    mainIntent.putExtra("fragment_choice", R.id.tab_home);
    // CLEAR_TOP removes the activities above an existing MainActivity, so the screens before this
    // one are not left on the stack.
    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(mainIntent);
    this.finish();
  }

  @Override
  public void onBackPressed() {
    goHome();
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_report_submitted);
    ButterKnife.bind(this);

    // Typeface.createFromAsset throws if the font file is missing from assets.
    Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Summeron.ttf");
    thankYouTv.setTypeface(tf);
    if (getIntent() != null) {
      Student student = getIntent().getParcelableExtra("SELECTED_STUDENT");
      studentFirstName = student.getPerson().getFirstName();
      // your_report_sent is used as a format string, with the student's first name as its
      // argument.
      String text = String.format(getString(R.string.your_report_sent), studentFirstName);
      synkedTv.setText(text);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  public void goHome() {
    Intent mainIntent = new Intent(this, MainActivity.class);
    mainIntent.putExtra("fragment_choice", R.id.tab_home);
    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(mainIntent);
    this.finish();
  }


}
