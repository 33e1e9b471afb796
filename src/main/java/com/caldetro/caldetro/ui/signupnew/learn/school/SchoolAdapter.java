/*
 * One RecyclerView adapter shows schools, curricula or grades in turn: setSchools, setCurricula
 * and setGrades each set the mode flags and the list pair that getItemCount, onBindViewHolder and
 * the click handlers read. Every list has an all copy and a filtered copy; the Filter from
 * getFilter matches names by case-insensitive substring on a worker thread, then publishResults
 * swaps in the result and the query that onBindViewHolder highlights in each title. With the add
 * option on, schools mode has an extra row with id Integer.MAX_VALUE whose tap calls
 * onAddItemClicked instead of onSchoolSelected. Row counts reach the SchoolSelectionListener
 * through onCountChanged.
 */
package com.caldetro.caldetro.ui.signupnew.learn.school;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Curriculum;
import com.caldetro.caldetro.api.model.Grade;
import com.caldetro.caldetro.api.model.School;
import com.caldetro.caldetro.ui.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.ViewHolder> implements Filterable {
    /**
     * Each all-list is the unfiltered source for filtering; its filtered partner starts as the
     * same list and is replaced by the filter's results.
     */
    private List<School> allSchools;
    private List<School> filteredSchools;
    private List<Curriculum> allCurricula;
    private List<Curriculum> filteredCurricula;
    private List<Grade> allGrades;
    private List<Grade> filteredGrades;
    private SchoolSelectionListener listener;
    private Context context;
    /**
     * Exactly one of the three mode flags is true after any setter; schools mode is active until
     * another setter runs.
     */
    private boolean schoolMode = true;
    private boolean curriculumMode = false;
    private boolean gradeMode = false;
    /**
     * Defaults to true, so the two-argument constructor shows the add row.
     */
    private boolean showAddOption = true;

    /**
     * Last filter text published; onBindViewHolder highlights it in each title.
     */
    private String query = "";

    public SchoolAdapter(SchoolSelectionListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public SchoolAdapter(SchoolSelectionListener listener, Context context, boolean showAddOption) {
        this.listener = listener;
        this.context = context;
        this.showAddOption = showAddOption;
    }

    /**
     * When the add option is on, the add-it row is appended to the passed list itself, which backs
     * both allSchools and filteredSchools, and it is counted in onCountChanged. It is marked by id
     * Integer.MAX_VALUE.
     */
    public void setSchools(List<School> schools) {
        schoolMode = true;
        curriculumMode = false;
        gradeMode = false;
        // The caller's list is kept, not copied, so the add row below and later clear calls change
        // that list.
        this.allSchools = schools;
        filteredSchools = schools;
        if (showAddOption && context != null) {
            schools.add(new School(context.getString(R.string.school_add_it), Integer.MAX_VALUE));
        }
        // No notifyDataSetChanged follows here, unlike setCurricula and setGrades.
        listener.onCountChanged(schools.size());
    }

    public void clearSchools() {
        // Right after setSchools both fields point to the same list; after filtering they differ
        // and both are emptied. Neither the mode nor the listener count changes, and no notify is
        // sent.
        if (allSchools != null && filteredSchools != null) {
            this.allSchools.clear();
            this.filteredSchools.clear();
        }
    }

    public void setCurricula(List<Curriculum> curricula) {
        schoolMode = false;
        curriculumMode = true;
        gradeMode = false;
        this.allCurricula = curricula;
        this.filteredCurricula = curricula;
        listener.onCountChanged(curricula.size());
        notifyDataSetChanged();
    }

    /**
     * Empties all three data sets but keeps the current mode.
     */
    public void clearAll() {
        clearSchools();
        clearCurricula();
        clearGrades();
    }

    public void clearCurricula() {
        if (allCurricula != null && filteredCurricula != null) {
            this.allCurricula.clear();
            this.filteredCurricula.clear();
        }
    }

    public void setGrades(List<Grade> grades) {
        schoolMode = false;
        curriculumMode = false;
        gradeMode = true;
        this.allGrades = grades;
        this.filteredGrades = grades;
        listener.onCountChanged(grades.size());
        notifyDataSetChanged();
    }

    public void clearGrades() {
        if (allGrades != null && filteredGrades != null) {
            this.allGrades.clear();
            this.filteredGrades.clear();
        }
    }

    @Override
    public SchoolAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_signup_location, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SchoolAdapter.ViewHolder holder, int position) {
        // If the active mode's list is null, title stays null and the row is left with whatever it
        // showed before.
        String title = null;
        if (schoolMode && filteredSchools != null) {
            title = filteredSchools.get(position).getSchoolName();
        } else if (curriculumMode && filteredCurricula != null) {
            title = filteredCurricula.get(position).getName();
        } else if (gradeMode && filteredGrades != null) {
            title = filteredGrades.get(position).getGradeName();
        }

        if (title != null) {
            SpannableString styledString = new SpannableString(title);

            // Highlight every occurrence of the typed query, taken literally
            Pattern pattern = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            Matcher matcher = pattern.matcher(title);
            while (matcher.find()) {
                final int colorForeground = holder.itemView.getContext().getResources().getColor(R.color.colorSelectSubject);
                final int start = matcher.start();
                // The span covers the match. Title "Maths" with query "th" gives start 2, end 4.
                final int end = matcher.end();
                styledString.setSpan(new ForegroundColorSpan(colorForeground), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            holder.tvNameLoc.setText(styledString);
            // The listener reads the filtered list when the row is tapped, using the position
            // captured at bind time.
            holder.tvNameLoc.setOnClickListener(view -> {
                if (schoolMode) {
                    listener.onSchoolSelected(filteredSchools.get(position));
                } else if (curriculumMode) {
                    listener.onCurriculumSelected(filteredCurricula.get(position));
                } else if (gradeMode) {
                    listener.onGradeSelected(filteredGrades.get(position));
                }
            });

            // Runs after the normal binding so the add row's text and click handler replace the
            // ones set above.
            if (showAddOption) {
                bindAddItem(holder, position);
            }
        }
    }

    private void bindAddItem(ViewHolder holder, int position) {
        // The add row is recognized only by its Integer.MAX_VALUE id, and only in schools mode.
        if (schoolMode && context != null && filteredSchools != null && (filteredSchools.get(position).getId() == Integer.MAX_VALUE)) {

            SpannableString styledString = new SpannableString(context.getString(R.string.school_add_it));

            // The escaped plus makes the pattern match the literal text +add it in the lowercased
            // string, so any casing in the resource matches; with no match the text stays
            // unstyled.
            Pattern pattern = Pattern.compile("\\+add it".toLowerCase());
            Matcher matcher = pattern.matcher(context.getString(R.string.school_add_it).toLowerCase());
            while (matcher.find()) {
                final int colorForeground = holder.itemView.getContext().getResources().getColor(R.color.colorSelectSubject);
                final int start = matcher.start();
                // 7 is the length of "+add it"; a match at index 4 colors 4 to 11. The index from
                // the lowercased copy is used on the original text.
                final int end = start + 7;
                styledString.setSpan(new ForegroundColorSpan(colorForeground), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            holder.tvNameLoc.setText(styledString);
            holder.tvNameLoc.setOnClickListener(view -> listener.onAddItemClicked());
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the active mode's filtered list, and is 0 before that list is set.
        if (schoolMode) {
            return filteredSchools != null ? filteredSchools.size() : 0;
        } else if (curriculumMode) {
            return filteredCurricula != null ? filteredCurricula.size() : 0;
        } else if (gradeMode) {
            return filteredGrades != null ? filteredGrades.size() : 0;
        }
        return 0;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call; Android's Filter runs performFiltering on a worker
        // thread and publishResults on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Locals only: the adapter's fields are updated on the UI thread in publishResults.
                String query = charSequence.toString();
                List<School> filteredSchools = null;
                List<Curriculum> filteredCurricula = null;
                List<Grade> filteredGrades = null;
                // An empty query hands back the all-list itself, so a schools add row appended in
                // setSchools stays in place.
                if (query.isEmpty()) {
                    if (schoolMode) {
                        filteredSchools = allSchools;
                    } else if (curriculumMode) {
                        filteredCurricula = allCurricula;
                    } else if (gradeMode) {
                        filteredGrades = allGrades;
                    }
                } else {
                    // Keeps items whose name contains the query, ignoring case: query "high" keeps
                    // "Hill High" and drops "Oak Park". The add row sits in allSchools and is
                    // tested like any school.
                    if (schoolMode) {
                        List<School> filteredList = new ArrayList<>();
                        for (School school : allSchools) {
                            if (school.getSchoolName().toLowerCase().contains(query.toLowerCase())) {
                                filteredList.add(school);
                            }
                        }

                        filteredSchools = filteredList;
                    } else if (curriculumMode) {
                        List<Curriculum> filteredList = new ArrayList<>();
                        for (Curriculum curriculum : allCurricula) {
                            if (curriculum.getName().toLowerCase().contains(query.toLowerCase())) {
                                filteredList.add(curriculum);
                            }
                        }

                        filteredCurricula = filteredList;
                    } else if (gradeMode) {
                        List<Grade> filteredList = new ArrayList<>();
                        for (Grade grade : allGrades) {
                            if (grade.getGradeName().toLowerCase().contains(query.toLowerCase())) {
                                filteredList.add(grade);
                            }
                        }

                        filteredGrades = filteredList;
                    }
                }

                FilterResults filterResults = new FilterResults();
                if (schoolMode) {
                    filterResults.values = filteredSchools;
                    filterResults.count = filteredSchools.size();
                } else if (curriculumMode) {
                    filterResults.values = filteredCurricula;
                    filterResults.count = filteredCurricula.size();
                } else if (gradeMode) {
                    filterResults.values = filteredGrades;
                    filterResults.count = filteredGrades.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The query is saved here, together with the new list, so highlighting and rows
                // change in the same pass.
                query = charSequence.toString();
                if (schoolMode) {
                    filteredSchools = (List<School>) filterResults.values;
                } else if (curriculumMode) {
                    filteredCurricula = (List<Curriculum>) filterResults.values;
                } else if (gradeMode) {
                    filteredGrades = (List<Grade>) filterResults.values;
                }

                // A zero count with the add option on is not reported to the listener. In schools
                // mode the add row is appended to the filtered list instead: query "zzz" leaves
                // just that row, while the listener keeps its last count.
                if (filterResults.count != 0 || !showAddOption) {
                    listener.onCountChanged(filterResults.count);
                } else {
                    if (context != null && schoolMode && filteredSchools != null) {
                        filteredSchools.add(new School(context.getString(R.string.school_add_it), Integer.MAX_VALUE));
                    }
                }

                notifyDataSetChanged();
            }
        };
    }

    /**
     * onCountChanged receives the row count, which after setSchools includes any add row.
     */
    public interface SchoolSelectionListener {
        /**
         * Receives the item from the filtered list at the tapped position.
         */
        void onSchoolSelected(School school);

        /**
         * Called when the schools-mode add row is tapped.
         */
        void onAddItemClicked();

        void onCurriculumSelected(Curriculum curriculum);

        void onGradeSelected(Grade grade);

        void onCountChanged(int count);
    }

    /**
     * tvNameLoc is filled by SchoolAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_locs_name)
        TextView tvNameLoc;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
