/*
 * Supplies a pager with a fixed four pages, each a new student-state fragment. Each fragment
 * learns its page through a Message whose obj holds the position plus one, so pages receive 1 to
 * 4; titles go to the base pager adapter.
 */
package com.cymenia.edu.ui.adapter;

import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cymenia.edu.ui.teacher.course.T_StudentsStateItemFragment;

public class T_StudentStateFragmentAdapter extends BaseFragmentPager2Adapter {


    public T_StudentStateFragmentAdapter(FragmentManager fragmentManager, String... titles) {
        super(fragmentManager, titles);
    }

    @Override
    public Fragment getItem(int position) {
        T_StudentsStateItemFragment fragment = T_StudentsStateItemFragment.newInstance();
        Message message = new Message();
        message.what = 0;

        // Page numbers start at 1, for example position 0 sends 1 and position 3 sends 4.
        message.obj = position + 1;
        fragment.setData(message);
        return fragment;
    }

    @Override
    public int getCount() {
        return 4;
    }
}
