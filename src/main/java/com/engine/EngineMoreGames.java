/*
 * Lists the names of the promoted games from Ad.Games in a plain ListView; tapping a row opens the
 * link of the game at that position.
 */
package com.engine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garvivik.Ad;

import java.util.List;

/** More Games: the games that the maker's config promotes; a tap opens the game's link. */
public class EngineMoreGames extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final List<String[]> games = Ad.Games();
		ArrayAdapter<String> names = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		for (String[] game : games) {
			names.add(game[0]);
		}
		ListView list = new ListView(this);
		list.setAdapter(names);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions line up because the adapter was filled in the same order as games,
				// which is final and never read again.
				WDKernel.ShowLink(games.get(position)[1]);
			}
		});
		setContentView(list);
	}
}
