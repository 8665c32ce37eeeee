/*
 * Lists the stored entries of the "grammar" score store as a table with one row per entry and
 * shows the summed totals beneath it. Update loads the rows through zScoreModel, rebuilds the
 * table from scratch, adds up the count and error columns and works out an overall percentage.
 * Update runs on every resume and after the clear button removes the stored data. The start button
 * opens zTest with group -2.
 */
package me.alrino.smarteach.fr;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Lists complex-test entries as a table with one row per entry, followed by the overall totals.
 */
public class zCTest extends MyActivity {
    /**
     * Holds the rows from the last successful load; each row must have at least five elements,
     * with index 1 as the label, 2 as the count, 3 as the errors and 4 as the percent.
     */
    String[][] entries = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_ctest);
        final LinearLayout btnStart=  (LinearLayout)findViewById(R.id.start);
        final LinearLayout btnClear=  (LinearLayout)findViewById(R.id.clear);

        btnStart.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(zCTest.this, zTest.class);
                // A group value of -2 is passed to zTest here, unlike the positive group numbers
                // used elsewhere.
                i.putExtra("groups", -2);
                startActivity(i);
            }
        });

        btnClear.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                zScoreModel sm = new zScoreModel(btnClear.getContext() , "grammar");
                // The table and totals are rebuilt right away, so an empty store shows the no-data
                // message.
                sm.remove2();
                sm.close();
                Update();
            }
        });
    }
    private void Update()
    {

        // Any failure while loading is ignored. In that case entries keeps whatever the last
        // successful load left in it.
        try {
            zScoreModel sm = new zScoreModel(this,  "grammar");
            // clone gives a copy of the outer array only; the inner row arrays are shared with
            // whatever the model returned.
            entries= sm.getAllFormated2().clone();
            sm.close();
        }
        catch (Exception ex){
        }

        TableLayout tableLayout = (TableLayout) findViewById(R.id.tableVerbs);
        float scale = getResources().getDisplayMetrics().density;
        // Old rows are removed first, so repeated calls from onResume or clear do not stack
        // duplicate rows.
        tableLayout.removeAllViewsInLayout();
        tableLayout.invalidate();
        // With no entries, only the message is added; the loop below then does nothing and the
        // totals show 0, 0 and 0%.
        if (entries.length <1){
            TextView t = new TextView(this);
            t.setText(Html.fromHtml("<b>"+getString(R.string.complextest)+"<br><br>"+getString(R.string.nodata)+ "</b>"));
            t.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.textcolor));
            t.setGravity(Gravity.CENTER);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            TableLayout.LayoutParams tl2 = new TableLayout.LayoutParams( TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
            tableLayout.addView(t, tl2);
        }
        // Running sums of the count column (c) and the errors column (e) across all rows, used for
        // the totals below.
        int c = 0,e =0;
        for (int i=0; i<entries.length; i++){
            TextView labelView = new TextView(this), countView= new TextView(this), errorsView= new TextView(this), percentView = new TextView(this);
            TableRow row = new TableRow(this);
            // Converts dp to pixels, rounding to the nearest value; at density 2.0, 40 dp becomes
            // 80 px.
            row.setMinimumHeight((int) ( 40 * scale + 0.5f));
            row.setGravity(Gravity.CENTER);
            TextView numbers = new TextView(this);
            numbers.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.background));
            // One-based row number, so the first entry shows "1".
            numbers.setText(String.valueOf(i+1)+"  ");
            numbers.setGravity(Gravity.END);

            labelView.setText(Html.fromHtml("<b>"+entries[i][1]+"</b>"));
            labelView.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.textcolor));
            labelView.setMinimumWidth((int) ( 200 * scale + 0.5f));
            labelView.setTag(i);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            // The count text must parse as an int, because it is summed here as well as shown.
            c+=Integer.parseInt(entries[i][2]);

            countView.setText(Html.fromHtml("<b>"+entries[i][2]+"</b>"));
            countView.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.textcolor));
            countView.setMinimumWidth((int) ( 20 * scale + 0.5f));
            countView.setGravity(Gravity.END);
            countView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            e+=Integer.parseInt(entries[i][3]);

            errorsView.setText(Html.fromHtml("<b>"+entries[i][3]+"</b>"));
            errorsView.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.nocolor));
            errorsView.setMinimumWidth((int) ( 30 * scale + 0.5f));
            errorsView.setGravity(Gravity.END);
            errorsView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

            // The percent column shows the stored value as it is, with no recalculation from the
            // count and error columns.
            percentView.setText(Html.fromHtml("<i>"+entries[i][4]+"%  "+"</i>"));
            percentView.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.textcolor));
            percentView.setMinimumWidth((int) ( 50 * scale + 0.5f));
            percentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            percentView.setGravity(Gravity.END);

            row.addView(numbers);
            row.addView(labelView);
            row.addView(countView);
            row.addView(errorsView);
            row.addView(percentView);
            TableLayout.LayoutParams tl2 = new TableLayout.LayoutParams( TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
            tableLayout.addView(row, tl2);

        }

        TextView all = (TextView)findViewById(R.id.all);
        TextView err = (TextView)findViewById(R.id.err);
        TextView result = (TextView)findViewById(R.id.result);
        all.setText(""+c);
        err.setText(""+e);
        // Integer division truncates; with c=7 and e=2, 200/7 is 28, so "72%" is shown. The c>0
        // check avoids dividing by zero when there are no entries.
        result.setText(((c>0?100-(e*100/c):0))+"%");
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // Because onCreate does not call Update, this is where the table is first filled after the
        // screen is created.
        Update();
    }
}
