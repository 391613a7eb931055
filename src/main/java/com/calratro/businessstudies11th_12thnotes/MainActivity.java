/*
 * Shows a banner ad and an expandable list of chapters grouped by class and type, and opens the
 * tapped chapter in PDFViwerActivity. onCreate loads the banner, then calls populateData to fill
 * groupNames and childrenByGroup. It then hands both to the adapter and attaches the click
 * listeners, so populateData must run before the adapter is built. Groups appear in groupNames
 * order and the map links each name to its chapter list; the child click listener resolves a tap
 * through the same two structures. The chapter's asset path and display name travel to the viewer
 * as intent extras.
 */
package com.calratro.businessstudies11th_12thnotes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private ExpandableListView expandableListView;
    /**
     * Maps each group name to its chapters. It is keyed by the exact string in groupNames, so two
     * equal names would leave one entry shared by both positions.
     */
    private HashMap<String, List<common.PdfItem>> childrenByGroup;
    /**
     * Order here is the display order of groups and also the index used to find a tapped group's
     * chapters.
     */
    private List<String> groupNames;
    private common.ExpandableAdapter adapter;
    private MaxAdView bannerAd;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();

    }

    /**
     * Builds both collections from scratch on each call, replacing earlier instances rather than
     * appending to them, so the adapter must be created afterwards to see them.
     */
    private void populateData() {
        // Group names
        groupNames = new ArrayList<>();
        childrenByGroup = new HashMap<>();

        groupNames.add("Class 11 - Solutions");
        groupNames.add("Class 11 - Notes");

        groupNames.add("Class 12 (Principles and Functions of Management) - Solutions");
        groupNames.add("Class 12 (Business Finance and Marketing) - Solutions");

        groupNames.add("Class 12 (Principles and Functions of Management) - Notes");
        groupNames.add("Class 12 (Business Finance and Marketing) - Notes");


        // Each PdfItem takes an asset-relative file path first and a display title second; the
        // path is what the viewer opens.
        List<common.PdfItem> childList1 = new ArrayList<>();
        childList1.add(new common.PdfItem("bs11/1.soln.pdf","Chapter 1: Nature and Purpose of Business"));
        childList1.add(new common.PdfItem("bs11/2.soln.pdf","Chapter 2: Forms of Business Organisation"));
        childList1.add(new common.PdfItem("bs11/3.soln.pdf","Chapter 3: Private, Public and Global Enterprises"));
        childList1.add(new common.PdfItem("bs11/4.soln.pdf","Chapter 4: Business Services"));
        childList1.add(new common.PdfItem("bs11/5.soln.pdf","Chapter 5: Emerging Modes of Business"));
        childList1.add(new common.PdfItem("bs11/6.soln.pdf","Chapter 6: Social Responsibilities of Business and Business Ethics"));
        childList1.add(new common.PdfItem("bs11/7.soln.pdf","Chapter 7: Formation of a Company"));
        childList1.add(new common.PdfItem("bs11/8.soln.pdf","Chapter 8: Sources of Business Finance"));
        childList1.add(new common.PdfItem("bs11/9.soln.pdf","Chapter 9: Small Business"));
        childList1.add(new common.PdfItem("bs11/10.soln.pdf","Chapter 10: Internal Trade"));
        childList1.add(new common.PdfItem("bs11/11.soln.pdf","Chapter 11: International Business-I"));
        childList1.add(new common.PdfItem("bs11/12.soln.pdf","Chapter 12: International Business-II"));


        List<common.PdfItem> childList2 = new ArrayList<>();
        childList2.add(new common.PdfItem("bs11/2.notes.pdf","Chapter 2: Forms of Business Organisation"));
        childList2.add(new common.PdfItem("bs11/3.notes.pdf","Chapter 3: Private, Public and Global Enterprises"));
        childList2.add(new common.PdfItem("bs11/4.notes.pdf","Chapter 4: Business Services"));
        childList2.add(new common.PdfItem("bs11/5.notes.pdf","Chapter 5: Emerging Modes of Business"));
        childList2.add(new common.PdfItem("bs11/6.notes.pdf","Chapter 6: Social Responsibilities of Business and Business Ethics"));
        childList2.add(new common.PdfItem("bs11/9.notes.pdf","Chapter 9: Small Business"));
        childList2.add(new common.PdfItem("bs11/10.notes.pdf","Chapter 10: Internal Trade"));
        childList2.add(new common.PdfItem("bs11/11.12.notes.pdf","Chapter 11-12: International Business-I-II"));


        List<common.PdfItem> childList3 = new ArrayList<>();
        childList3.add(new common.PdfItem("bs12/1.soln.pdf","Chapter 1: Nature and Significance of Management"));
        childList3.add(new common.PdfItem("bs12/2.soln.pdf","Chapter 2: Principles of Management"));
        childList3.add(new common.PdfItem("bs12/3.soln.pdf","Chapter 3: Business Environment"));
        childList3.add(new common.PdfItem("bs12/4.soln.pdf","Chapter 4: Planning"));
        childList3.add(new common.PdfItem("bs12/5.soln.pdf","Chapter 5: Organising"));
        childList3.add(new common.PdfItem("bs12/6.soln.pdf","Chapter 6: Staffing"));
        childList3.add(new common.PdfItem("bs12/7.soln.pdf","Chapter 7: Directing"));
        childList3.add(new common.PdfItem("bs12/8.soln.pdf","Chapter 8: Controlling"));


        List<common.PdfItem> childList4 = new ArrayList<>();
        childList4.add(new common.PdfItem("bs12/11.soln.pdf","Chapter 1: Financial Management"));
        childList4.add(new common.PdfItem("bs12/22.soln.pdf","Chapter 2: Financial Markets"));
        childList4.add(new common.PdfItem("bs12/33.soln.pdf","Chapter 3: Marketing"));
        childList4.add(new common.PdfItem("bs12/44.soln.pdf","Chapter 4: Consumer Protection"));
        childList4.add(new common.PdfItem("bs12/55.soln.pdf","Chapter 5: Entrepreneurship Development"));


        List<common.PdfItem> childList5 = new ArrayList<>();
        childList5.add(new common.PdfItem("bs12/1.notes.pdf","Chapter 1: Nature and Significance of Management"));
        childList5.add(new common.PdfItem("bs12/2.notes.pdf","Chapter 2: Principles of Management"));
        childList5.add(new common.PdfItem("bs12/3.notes.pdf","Chapter 3: Business Environment"));
        childList5.add(new common.PdfItem("bs12/4.notes.pdf","Chapter 4: Planning"));
        childList5.add(new common.PdfItem("bs12/5.notes.pdf","Chapter 5: Organising"));
        childList5.add(new common.PdfItem("bs12/6.notes.pdf","Chapter 6: Staffing"));
        childList5.add(new common.PdfItem("bs12/7.notes.pdf","Chapter 7: Directing"));
        childList5.add(new common.PdfItem("bs12/8.notes.pdf","Chapter 8: Controlling"));


        List<common.PdfItem> childList6 = new ArrayList<>();
        childList6.add(new common.PdfItem("bs12/11.notes.pdf","Chapter 1: Financial Management"));
        childList6.add(new common.PdfItem("bs12/22.notes.pdf","Chapter 2: Financial Markets"));
        childList6.add(new common.PdfItem("bs12/33.notes.pdf","Chapter 3: Marketing"));
        childList6.add(new common.PdfItem("bs12/44.notes.pdf","Chapter 4: Consumer Protection"));



        // Binds lists to names by index, so group i in groupNames shows childList i+1. Reordering
        // the add calls above without matching these lines would pair titles with the wrong
        // chapters.
        childrenByGroup.put(groupNames.get(0), childList1);
        childrenByGroup.put(groupNames.get(1), childList2);
        childrenByGroup.put(groupNames.get(2), childList3);
        childrenByGroup.put(groupNames.get(3), childList4);
        childrenByGroup.put(groupNames.get(4), childList5);
        childrenByGroup.put(groupNames.get(5), childList6);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Requires a theme that provides an action bar, since getSupportActionBar() returns null
        // otherwise.
        getSupportActionBar().hide();

        bannerAd = findViewById(R.id.adsBanner);
        bannerAd.loadAd();

        expandableListView = findViewById(R.id.expListView);
        populateData();
        // Built after populateData so it receives the filled collections rather than null fields.
        adapter = new common.ExpandableAdapter(this, groupNames, childrenByGroup);
        expandableListView.setAdapter(adapter);

        // Set listeners
        expandableListView.setOnGroupClickListener(new GroupClickListener());
        expandableListView.setOnGroupExpandListener(new GroupExpandListener());
        expandableListView.setOnGroupCollapseListener(new GroupCollapseListener());
        expandableListView.setOnChildClickListener(new ChildClickListener());


    }

    /**
     * Returning false keeps ExpandableListView's built-in behaviour of toggling the tapped group
     * open or closed.
     */
    class GroupClickListener implements ExpandableListView.OnGroupClickListener {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

            // Return true if we want to block the default expand/collapse behavior
            return false;
        }
    }

    class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

        @Override
        public void onGroupExpand(int groupPosition) {
        }
    }

    class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

        @Override
        public void onGroupCollapse(int groupPosition) {
        }
    }

    /**
     * Turns a tapped chapter into an intent for PDFViwerActivity, found as
     * childrenByGroup.get(groupNames.get(groupPosition)).get(childPosition). For example, group 2,
     * child 0 yields bs12/1.soln.pdf.
     */
    class ChildClickListener implements ExpandableListView.OnChildClickListener {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            Intent intent = new Intent();
            // Both extras go on the one intent; the viewer reads filePath to open the asset and
            // fileDisplayName for its title.
            intent.setClass(getApplicationContext(), PDFViwerActivity.class).putExtra("filePath", childrenByGroup.get(groupNames.get(groupPosition)).get(childPosition).getFilePath());
            intent.setClass(getApplicationContext(), PDFViwerActivity.class).putExtra("fileDisplayName", childrenByGroup.get(groupNames.get(groupPosition)).get(childPosition).getDisplayName());
            startActivity(intent);
            // Returning false reports the click to the list view as not consumed.
            return false;
        }
    }

}
