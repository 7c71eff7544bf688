/*
 * Shows one team's details under three tabs: people, shifts and sub-teams. Each tab swaps its
 * fragment into fragment_place and restyles the tab bar through fragmentChange. The toolbar title
 * is read from the "Team_Name" preference, so that must be stored before this screen opens. The
 * screen opens on the people tab, and every tab click builds a new fragment instance.
 */
package com.vallavik.stpharma.Activities.Team;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavik.stpharma.Fragments.PeopleFrag;
import com.vallavik.stpharma.Fragments.ShiftsFrag;
import com.vallavik.stpharma.Fragments.SubTeamFrag;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;

public class TeamDetailActivity extends AppCompatActivity {

    ImageView peopleIcon, shiftIcon, subTeamIcon;
    TextView peopleLabel, shiftLabel, subTeamLabel;
    LinearLayout peopleTab, shiftTab, subTeamTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_detail);

        // onBackPressed ends this screen, since no tab change is on the back stack, and finish
        // closes it as well.
        ImageView back = (ImageView) findViewById(R.id.arrow);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.toolbarTitle);
        title.setText(PrefsManager.read("Team_Name", ""));

        peopleIcon = findViewById(R.id.peopleBtn);
        shiftIcon = findViewById(R.id.shiftBtn);
        subTeamIcon = findViewById(R.id.subTeamBtn);
        peopleTab = findViewById(R.id.peopleLayoutBtn);
        shiftTab = findViewById(R.id.shiftLayoutBtn);
        subTeamTab = findViewById(R.id.subTeamLayoutBtn);
        peopleLabel = findViewById(R.id.peopleIconTextView);
        shiftLabel = findViewById(R.id.shiftIconTextView);
        subTeamLabel = findViewById(R.id.subTeamIconTextView);

        // One listener class serves all three tabs and chooses its action by the clicked view's
        // id.
        peopleTab.setOnClickListener(new MyButtonListner());
        shiftTab.setOnClickListener(new MyButtonListner());
        subTeamTab.setOnClickListener(new MyButtonListner());

        setHomeFrag();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The transaction is not added to the back stack, so the back key leaves the activity and does
     * not return to an earlier tab. The people tab is then highlighted to match.
     */
    private void setHomeFrag() {
        PeopleFrag frag = new PeopleFrag();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_place, frag);
        ft.commit();
        fragmentChange(1);
    }

    /**
     * Position 1 is people, 2 is shifts and 3 is sub-teams. The chosen tab gets its orange icon
     * and the label colour 0d447a, and the other two get their plain icons and 93979a. Any other
     * value changes nothing, and null throws NullPointerException when unboxed in the first
     * comparison.
     */
    public void fragmentChange(Integer position) {
        if (position == 1) {
            peopleIcon.setImageResource(R.drawable.people_orange);
            peopleLabel.setTextColor(Color.parseColor("#0d447a"));
            shiftIcon.setImageResource(R.drawable.shift);
            shiftLabel.setTextColor(Color.parseColor("#93979a"));
            subTeamIcon.setImageResource(R.drawable.subteam);
            subTeamLabel.setTextColor(Color.parseColor("#93979a"));
        } else if (position == 2) {
            peopleIcon.setImageResource(R.drawable.people);
            peopleLabel.setTextColor(Color.parseColor("#93979a"));
            shiftIcon.setImageResource(R.drawable.shift_orange);
            shiftLabel.setTextColor(Color.parseColor("#0d447a"));
            subTeamIcon.setImageResource(R.drawable.subteam);
            subTeamLabel.setTextColor(Color.parseColor("#93979a"));
        } else if (position == 3) {
            peopleIcon.setImageResource(R.drawable.people);
            peopleLabel.setTextColor(Color.parseColor("#93979a"));
            shiftIcon.setImageResource(R.drawable.shift);
            shiftLabel.setTextColor(Color.parseColor("#93979a"));
            subTeamIcon.setImageResource(R.drawable.subteam_orange);
            subTeamLabel.setTextColor(Color.parseColor("#0d447a"));
        }
    }

    /**
     * Each case makes a new fragment, replaces whatever fragment_place holds, and then highlights
     * the matching tab. Ids other than the three tabs fall to default and do nothing.
     */
    private class MyButtonListner implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.peopleLayoutBtn:
                    PeopleFrag frag = new PeopleFrag();
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.fragment_place, frag);
                    ft.commit();
                    fragmentChange(1);
                    break;
                case R.id.shiftLayoutBtn:
                    ShiftsFrag frags = new ShiftsFrag();
                    FragmentManager fms = getFragmentManager();
                    FragmentTransaction fts = fms.beginTransaction();
                    fts.replace(R.id.fragment_place, frags);
                    fts.commit();
                    fragmentChange(2);
                    break;
                case R.id.subTeamLayoutBtn:
                    SubTeamFrag fragss = new SubTeamFrag();
                    FragmentManager fmss = getFragmentManager();
                    FragmentTransaction ftss = fmss.beginTransaction();
                    ftss.replace(R.id.fragment_place, fragss);
                    ftss.commit();
                    fragmentChange(3);
                    break;
                default:
                    break;
            }
        }
    }

}
