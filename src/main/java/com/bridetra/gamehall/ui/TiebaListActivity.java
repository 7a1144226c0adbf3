/*
 * Screen that lists entries with icons and opens the chosen one through AppLauncher. The entries
 * come from a list stored in UserSession, or from four built-in defaults. onCreate sets the layout
 * and background and copies the default names into selectedNames. setupList then builds the
 * PushItemList, binds it to the ListView through IconGridAdapter and wires up the title and return
 * button.
 */
package com.bridetra.gamehall.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mobstat.StatActivity;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.adapter.IconGridAdapter;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.mode.PushItem;
import com.bridetra.gamehall.mode.PushItemList;
import com.bridetra.gamehall.utils.AppLauncher;
import com.bridetra.gamehall.views.StrokeGradientTextView;

import java.util.ArrayList;
import java.util.Objects;

public class TiebaListActivity extends StatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    private ListView listView;
    private PushItemList tiebaList;
    /**
     * tiebaNames and tiebaIcons are parallel arrays. loadDefaultTiebas loops over the icon count
     * and reads the name at the same index, so both must have the same length.
     */
    private String[] tiebaNames = {"斗地主", "麻将", "象棋", "围棋"};
    private int[] tiebaIcons = {
            R.drawable.tydzh,
            R.drawable.sequ,
            R.drawable.jiazi,
            R.drawable.love,
    };
    private ArrayList<String> selectedNames = new ArrayList<String>();

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initialize view
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_list);

        // Setting the background is guarded: an OutOfMemoryError or any other exception leaves the
        // default background and the screen still opens.
        try {
            getWindow().getDecorView().setBackgroundResource(R.drawable.app_bg_main);
        } catch (OutOfMemoryError e) {
            // no action
        } catch (Exception e) {
            // Not action
        }

        // selectedNames always starts with all four default names, whether or not the stored list
        // ends up being used.
        for (String name : tiebaNames) {
            selectedNames.add(name);
        }

        setupList();
    }// / :~ end of onCreate()

    private void setupList() {
        String data = UserSession.getInstance().getTiebaList();
        // A non-empty stored string is parsed into a PushItemList. An empty string, or a parse
        // that yields no items, falls back to the defaults.
        if (!data.equals("")) {
            tiebaList = new PushItemList(data);
        } else {
            loadDefaultTiebas();
        }

        // load default list
        if (tiebaList.size() == 0) {
            loadDefaultTiebas();

        }

        listView = (ListView) findViewById(R.id.app_push_listview);
        IconGridAdapter adapter = new IconGridAdapter(getApplicationContext(), tiebaList, selectedNames, tiebaIcons);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        StrokeGradientTextView title = (StrokeGradientTextView) findViewById(R.id.title_tv);
        TextStyleUtils.setStyledText(title, getString(R.string.bottom_tieba));
        findViewById(R.id.title_return).setOnClickListener(this);
    }

    private void loadDefaultTiebas() {
        tiebaList = new PushItemList();
        for (int i = 0; i < tiebaIcons.length; i++) {
            // Each default item gets the list it belongs to plus the name and icon at index i;
            // with 4 entries, i runs from 0 to 3.
            PushItem item = new PushItem(Objects.requireNonNull(tiebaList), tiebaNames[i], tiebaIcons[i]);
            tiebaList.addItem(item);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes tiebaList, the same list given to the adapter, and that item's name is
        // what AppLauncher opens.
        String tiebaName = tiebaList.getItem(position).getName();
        AppLauncher.openTiebaBar(tiebaName);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_return) {
            finish();
        }

    }


}
