/*
 * Shows a searchable verb conjugation table. onCreate reads the raw resource z_verbs line by line,
 * splits each line on commas into a row of verbs, and maps the row's first field to its row index
 * in verbRows, whose non-empty keys feed the autocomplete list. Picking a suggestion looks up that
 * row, stores it in pos and calls Update, which copies fields 1 to 51 of the row into the
 * conjugation text views. The keyboard is shown while the search box has focus and is hidden when
 * focus leaves or the screen pauses.
 */
package me.alrino.smarteach.fr;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class zAllVerbs extends MyActivity {


	/**
	 * Row index of the verb on screen; it starts at 0 and changes only when a suggestion is
	 * picked.
	 */
	int pos = 0;
	/**
	 * At most 10000 rows are kept. Each stored row is replaced by the array from split, so its
	 * length is the line's field count, not 10.
	 */
	String[][] verbs = new String[10000][10];
	ArrayList<String> names = new ArrayList<String>();
	/**
	 * Insertion-ordered, so suggestions follow file order. A repeated first field keeps its first
	 * position but points at the later row: if rows 3 and 7 start with the same word, the key maps
	 * to 7.
	 */
	Map<String, Integer> verbRows = new LinkedHashMap<String, Integer>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_all_verbs);

		Resources res = getResources();
		// The resource is looked up by name at run time; if it is missing, getIdentifier returns 0
		// and openRawResource then throws.
		InputStream is = res.openRawResource(getResources()
				.getIdentifier("raw/z_verbs", null, getPackageName()));
		InputStreamReader reader = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(reader);
		String line = null;
		int i = 0;
		// lines beyond the table size are read but not stored
		while (true) {
			try {
				line = br.readLine();
				if (line == null) {
					break;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (i < verbs.length) {
				// split drops trailing empty fields, so "x,a,," gives ["x","a"]. Update needs at
				// least 52 fields in a row, or it throws ArrayIndexOutOfBoundsException.
				verbs[i] = line.split(",");
				// Column 0 is the key, and it is also the text shown in the dropdown.
				verbRows.put(verbs[i][0], i);
			}
			i++;
		}
		try {
			// Closing the buffered reader also closes the raw resource stream beneath it.
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		for (Map.Entry<String, Integer> entry : verbRows.entrySet()) {
			// A blank line splits into one empty field and so yields the key "", which is kept out
			// of the suggestions.
			if (!"".equals(entry.getKey())) {
				names.add(entry.getKey());
			}
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, names);
		final AutoCompleteTextView autoList = (AutoCompleteTextView) findViewById(R.id.verbsSearch);
		// The widget raises values below 1 to 1, so suggestions appear after the first typed
		// character.
		autoList.setThreshold(0);
		autoList.setAdapter(adapter);

		autoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

				// The text is the chosen name, which is a key of verbRows; if it were not, get
				// would return null and unboxing it into pos would throw.
				pos = verbRows.get(autoList.getText().toString());
				Update();

			}
		});

		autoList.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Forces the keyboard open when the search box gains focus and hides it when focus
				// leaves.
				if (hasFocus) {
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
							.toggleSoftInput(
									InputMethodManager.SHOW_FORCED,
									0);
				} else {
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(v.getWindowToken(),
									0);
				}

			}
		});
	}

	// 動詞が変わった時に呼ばれた時
	private void Update() {
		
		// The views are looked up again on every call; only textConj1 to textConj51 receive text
		// below.
		ImageView    sourceImage = (ImageView) findViewById(R.id.switch_self);
		ScrollView scroll = (ScrollView)findViewById(R.id.scrollView1);

        TextView textConj1 = (TextView) findViewById(R.id.textConj1);
        TextView textConj2 = (TextView) findViewById(R.id.textConj2);
        TextView textConj3 = (TextView) findViewById(R.id.textConj3);
        TextView textConj4 = (TextView) findViewById(R.id.textConj4);
        TextView textConj5 = (TextView) findViewById(R.id.textConj5);
        TextView textConj6 = (TextView) findViewById(R.id.textConj6);
        TextView textConj7 = (TextView) findViewById(R.id.textConj7);
        TextView textConj8 = (TextView) findViewById(R.id.textConj8);
        TextView textConj9 = (TextView) findViewById(R.id.textConj9);
        TextView textConj10 = (TextView) findViewById(R.id.textConj10);
        TextView textConj11 = (TextView) findViewById(R.id.textConj11);
        TextView textConj12 = (TextView) findViewById(R.id.textConj12);
        TextView textConj13 = (TextView) findViewById(R.id.textConj13);
        TextView textConj14 = (TextView) findViewById(R.id.textConj14);
        TextView textConj15 = (TextView) findViewById(R.id.textConj15);
        TextView textConj16 = (TextView) findViewById(R.id.textConj16);
        TextView textConj17 = (TextView) findViewById(R.id.textConj17);
        TextView textConj18 = (TextView) findViewById(R.id.textConj18);
        TextView textConj19 = (TextView) findViewById(R.id.textConj19);
        TextView textConj20 = (TextView) findViewById(R.id.textConj20);
        TextView textConj21 = (TextView) findViewById(R.id.textConj21);
        TextView textConj22 = (TextView) findViewById(R.id.textConj22);
        TextView textConj23 = (TextView) findViewById(R.id.textConj23);
        TextView textConj24 = (TextView) findViewById(R.id.textConj24);
        TextView textConj25 = (TextView) findViewById(R.id.textConj25);
        TextView textConj26 = (TextView) findViewById(R.id.textConj26);
        TextView textConj27 = (TextView) findViewById(R.id.textConj27);
        TextView textConj28 = (TextView) findViewById(R.id.textConj28);
        TextView textConj29 = (TextView) findViewById(R.id.textConj29);
        TextView textConj30 = (TextView) findViewById(R.id.textConj30);
        TextView textConj31 = (TextView) findViewById(R.id.textConj31);
        TextView textConj32 = (TextView) findViewById(R.id.textConj32);
        TextView textConj33 = (TextView) findViewById(R.id.textConj33);
        TextView textConj34 = (TextView) findViewById(R.id.textConj34);
        TextView textConj35 = (TextView) findViewById(R.id.textConj35);
        TextView textConj36 = (TextView) findViewById(R.id.textConj36);
        TextView textConj37 = (TextView) findViewById(R.id.textConj37);
        TextView textConj38 = (TextView) findViewById(R.id.textConj38);
        TextView textConj39 = (TextView) findViewById(R.id.textConj39);
        TextView textConj40 = (TextView) findViewById(R.id.textConj40);
        TextView textConj41 = (TextView) findViewById(R.id.textConj41);
        TextView textConj42 = (TextView) findViewById(R.id.textConj42);
        TextView textConj43 = (TextView) findViewById(R.id.textConj43);
        TextView textConj44 = (TextView) findViewById(R.id.textConj44);
        TextView textConj45 = (TextView) findViewById(R.id.textConj45);
        TextView textConj46 = (TextView) findViewById(R.id.textConj46);
        TextView textConj47 = (TextView) findViewById(R.id.textConj47);
        TextView textConj48 = (TextView) findViewById(R.id.textConj48);
        TextView textConj49 = (TextView) findViewById(R.id.textConj49);
        TextView textConj50 = (TextView) findViewById(R.id.textConj50);
        TextView textConj51 = (TextView) findViewById(R.id.textConj51);
        TextView textConj52 = (TextView) findViewById(R.id.textConj52);


        // Column 0 holds the verb name, so textConjN shows column N. A row with fewer than 52
        // fields throws partway through, after the earlier views have already been updated.
        textConj1.setText(verbs[pos][1]);
        textConj2.setText(verbs[pos][2]);
        textConj3.setText(verbs[pos][3]);
        textConj4.setText(verbs[pos][4]);
        textConj5.setText(verbs[pos][5]);
        textConj6.setText(verbs[pos][6]);
        textConj7.setText(verbs[pos][7]);
        textConj8.setText(verbs[pos][8]);
        textConj9.setText(verbs[pos][9]);
        textConj10.setText(verbs[pos][10]);
        textConj11.setText(verbs[pos][11]);
        textConj12.setText(verbs[pos][12]);
        textConj13.setText(verbs[pos][13]);
        textConj14.setText(verbs[pos][14]);
        textConj15.setText(verbs[pos][15]);
        textConj16.setText(verbs[pos][16]);
        textConj17.setText(verbs[pos][17]);
        textConj18.setText(verbs[pos][18]);
        textConj19.setText(verbs[pos][19]);
        textConj20.setText(verbs[pos][20]);
        textConj21.setText(verbs[pos][21]);
        textConj22.setText(verbs[pos][22]);
        textConj23.setText(verbs[pos][23]);
        textConj24.setText(verbs[pos][24]);
        textConj25.setText(verbs[pos][25]);
        textConj26.setText(verbs[pos][26]);
        textConj27.setText(verbs[pos][27]);
        textConj28.setText(verbs[pos][28]);
        textConj29.setText(verbs[pos][29]);
        textConj30.setText(verbs[pos][30]);
        textConj31.setText(verbs[pos][31]);
        textConj32.setText(verbs[pos][32]);
        textConj33.setText(verbs[pos][33]);
        textConj34.setText(verbs[pos][34]);
        textConj35.setText(verbs[pos][35]);
        textConj36.setText(verbs[pos][36]);
        textConj37.setText(verbs[pos][37]);
        textConj38.setText(verbs[pos][38]);
        textConj39.setText(verbs[pos][39]);
        textConj40.setText(verbs[pos][40]);
        textConj41.setText(verbs[pos][41]);
        textConj42.setText(verbs[pos][42]);
        textConj43.setText(verbs[pos][43]);
        textConj44.setText(verbs[pos][44]);
        textConj45.setText(verbs[pos][45]);
        textConj46.setText(verbs[pos][46]);
        textConj47.setText(verbs[pos][47]);
        textConj48.setText(verbs[pos][48]);
        textConj49.setText(verbs[pos][49]);
        textConj50.setText(verbs[pos][50]);
        textConj51.setText(verbs[pos][51]);
	}

	@Override
	protected void onPause() {// おやくそく
		super.onPause();
		// getCurrentFocus returns null when no view has focus, so it is checked before its window
		// token is requested.
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// hide keyboard
		if (getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0);
		}
	}

}
