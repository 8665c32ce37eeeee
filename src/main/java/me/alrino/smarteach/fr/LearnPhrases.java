/*
 * Reads the raw phrase file line by line while the screen is created, keeps each line whose first
 * field matches the requested group as one "French\nEnglish" string, and shows those strings in a
 * plain one-line-per-item list.
 */
package me.alrino.smarteach.fr;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Phrasebook: the phrases of the group given as the extra "groups", each French phrase with its
 * English meaning. Each line of res/raw/z_phrases is "group,French,English".
 */
public class LearnPhrases extends MyActivity {

    ArrayList<String> phrases = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learn_phrases);
        // A missing "groups" extra reads as group 1. The number becomes text because the file's
        // group field is compared as a string, so a field written as "01" would not match group 1.
        String group = String.valueOf(getIntent().getIntExtra("groups", 1));

        BufferedReader br = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.z_phrases)));
        try {
            String line;
            while ((line = br.readLine()) != null) {
                String[] fields = line.split(",");
                if (fields[0].equals(group)) phrases.add(fields[1] + "\n" + fields[2]);
            }
            br.close();
        } catch (IOException e) {
            // A read error ends the loop, and the list shows only the phrases collected before it.
            e.printStackTrace();
        }

        ((ListView) findViewById(R.id.phrases)).setAdapter(
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, phrases));
    }
}
