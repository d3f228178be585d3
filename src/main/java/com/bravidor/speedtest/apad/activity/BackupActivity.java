/*
 * Hosts three tab icons over one fragment container and swaps the page in it on each tap. onCreate
 * adds MainPage only on first creation, then initView fills the view fields and sets the tab state
 * from the fragment found in the container. initAction must run after initView, because it sets
 * listeners on those fields. Each tab click sets the tab state first, then replaces the
 * container's fragment with a fresh page using the same animations. setTabLevel is the single
 * place tab state changes: all three icons get one image level and one indicator is made visible.
 */
package com.bravidor.speedtest.apad.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.bravidor.speedtest.apad.R;
import com.bravidor.speedtest.apad.fragment.AboutPage;
import com.bravidor.speedtest.apad.fragment.HistoryPage;
import com.bravidor.speedtest.apad.fragment.MainPage;
import com.bravidor.speedtest.apad.listener.OnStatusListener;

/**
 * Shows one page at a time in R.id.blank and swaps fragments on tab clicks. Tab levels are
 * DisplayActivity's page positions.
 */
public class BackupActivity extends FragmentActivity implements OnStatusListener{
	/**
	 * These stay null until initView runs, and setTabLevel dereferences every one of them.
	 */
	private ImageView about, speed, his, light1, light2, light3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backup_display);
		// The first page is MainPage; a recreated activity keeps the page restored from its state.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.blank, new MainPage());
			ft.commit();
		}
		initView();
		initAction();
	}
	
	
	private void initView() {
		about = (ImageView) findViewById(R.id.about);
		speed = (ImageView) findViewById(R.id.test);
		his = (ImageView) findViewById(R.id.his);
		light1 = (ImageView) findViewById(R.id.light1);
		light2 = (ImageView) findViewById(R.id.light2);
		light3 = (ImageView) findViewById(R.id.light3);
		// The tab level follows the page shown: the restored one, or MainPage at first.
		Fragment page = getSupportFragmentManager().findFragmentById(R.id.blank);
		// The commit in onCreate is asynchronous, so on first launch this lookup can return null,
		// which falls through to PAGE_SPEED and matches the MainPage being added. A restored
		// HistoryPage gives level 0, showing light1.
		setTabLevel(page instanceof HistoryPage ? DisplayActivity.PAGE_HISTORY
				: page instanceof AboutPage ? DisplayActivity.PAGE_ABOUT : DisplayActivity.PAGE_SPEED);
	}

	private void initAction() {
		about.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setTabLevel(DisplayActivity.PAGE_ABOUT);
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				AboutPage page = new AboutPage();
				ft.setCustomAnimations(R.anim.act_in, R.anim.act_out);
				// No back stack entry is added, so Back leaves the activity rather than returning
				// to the previous page. Tapping the tab already shown still builds a new page and
				// replays the animation.
				ft.replace(R.id.blank, page);
				ft.commit();
			}
		});
		
		speed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setTabLevel(DisplayActivity.PAGE_SPEED);
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				MainPage page = new MainPage();
				ft.setCustomAnimations(R.anim.act_in, R.anim.act_out);
				ft.replace(R.id.blank, page);
				ft.commit();
			}
		});
		
		his.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setTabLevel(DisplayActivity.PAGE_HISTORY);
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				HistoryPage page = new HistoryPage();
				ft.setCustomAnimations(R.anim.act_in, R.anim.act_out);
				ft.replace(R.id.blank, page);
				ft.commit();
			}
		});
	}

	/**
	 * Icons and indicators move together, so a level passed here always updates both.
	 */
	private void setTabLevel(int level) {
		about.setImageLevel(level);
		speed.setImageLevel(level);
		his.setImageLevel(level);
		lightAtIndex(level);
	}
	
	/**
	 * A value outside 0 to 2 hits default and leaves every indicator's visibility as it was.
	 */
	private void lightAtIndex(int index) {
		switch (index) {
		case DisplayActivity.PAGE_HISTORY:
			light1.setVisibility(View.VISIBLE);
			light2.setVisibility(View.INVISIBLE);
			light3.setVisibility(View.INVISIBLE);
			break;
		case DisplayActivity.PAGE_SPEED:
			light2.setVisibility(View.VISIBLE);
			light1.setVisibility(View.INVISIBLE);
			light3.setVisibility(View.INVISIBLE);
			break;
		case DisplayActivity.PAGE_ABOUT:
			light3.setVisibility(View.VISIBLE);
			light1.setVisibility(View.INVISIBLE);
			light2.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}
	/**
	 * Status reports from pages are accepted but change nothing here.
	 */
	@Override
	public void OnStatus(int status, boolean isWorkOrNot) {
	}
}
