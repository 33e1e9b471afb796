/*
 * Shows a read-only student profile built from a JSON string passed in the "student" intent extra,
 * which Gson parses into a Student whose person data fills the text views and a circular image. In
 * onCreate, ButterKnife binds the views after the layout is inflated, and the bound toolbar then
 * becomes the action bar. Both the toolbar's up button and the back key leave through
 * ActivityUtil's sliding-animation close. Without the extra, the layout stays unfilled.
 */
package com.caldetro.caldetro.ui.student.activity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Student;
import com.caldetro.caldetro.ui.util.ActivityUtil;
import com.caldetro.caldetro.ui.util.ImageLoader;


public class PublicStudentProfileActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.name)
    TextView nameTv;
    @BindView(R.id.location)
    TextView locationTv;
    @BindView(R.id.aboutMe)
    TextView aboutMeTv;
    @BindView(R.id.uni_school)
    TextView attendedUniversityTv;
    @BindView(R.id.major_curriculum)
    TextView majorTv;

    /**
     * ViewPump needs the wrapped context to be in place before any view is inflated, which is why
     * this happens at attach time.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is passed through ViewPumpContextWrapper.wrap before the activity reads
        // any resources from it.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Back goes through ActivityUtil.closeActivityWithSlidingAnimation instead of the superclass
     * handling, and the toolbar up button is routed here too.
     */
    @Override
    public void onBackPressed() {
        ActivityUtil.closeActivityWithSlidingAnimation(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_profile);
        // Binding must come after setContentView because the views are looked up in the inflated
        // layout, and setSupportActionBar below needs the bound toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent().hasExtra("student")) {
            // Every view below reads from student.getPerson(), so the JSON has to carry the person
            // object.
            Student student = new Gson().fromJson(getIntent().getStringExtra("student"), Student.class);
            setTitle(student.getPerson().getFirstName());
            // First and last names are joined with one space, e.g. "Ana" and "Lee" give "Ana Lee".
            nameTv.setText(student.getPerson().getFirstName() + " " + student.getPerson().getLastName());
            locationTv.setText(student.getPerson().getPreferredLocation());
            aboutMeTv.setText(student.getPerson().getAboutMe());
            attendedUniversityTv.setText(student.getPerson().getAttendedUniversity());
            majorTv.setText(student.getPerson().getMajor());

            ImageLoader imageLoader = new ImageLoader(this);
            imageLoader.load(student.getPerson().getPersonImageUrl(), image, ImageLoader.ImageShape.CIRCULAR);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is acted on, yet true is returned for every item, so no selection
        // reaches the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }
}
