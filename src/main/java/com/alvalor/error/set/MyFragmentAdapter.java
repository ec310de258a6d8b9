/*
 * Supplies the three pager pages of the error-set screen: MyErrorSetFragment, StudyAnlasysFragment
 * and MyGetFragment, at indices 0 to 2.
 */
package com.alvalor.error.set;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alvalor.error.fragmrnt.MyErrorSetFragment;
import com.alvalor.error.fragmrnt.MyGetFragment;
import com.alvalor.error.fragmrnt.StudyAnlasysFragment;

class MyFragmentAdapter extends FragmentPagerAdapter{

	public MyFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int arg0) {
		// FragmentPagerAdapter calls this only when it holds no fragment for that position yet.
		// getCount of 3 keeps indices past 2, which would give null, from being asked.
		return arg0==0?new MyErrorSetFragment():arg0==1?new StudyAnlasysFragment():arg0==2?new MyGetFragment():null;


	}

	@Override
	public int getCount() {
		return 3;
	}


}
