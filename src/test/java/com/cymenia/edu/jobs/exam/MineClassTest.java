package com.cymenia.edu.jobs.exam;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cymenia.edu.R;

import org.junit.Test;

/** 我的班级 and 我的主课 of a logged-in student. */
public class MineClassTest extends ExamJobCase {

    @Test
    public void studentSeesClassClassmatesAndMajorCourse() {
        int classesId = server.user(STUDENT).classesId;
        loginStudent();
        click("我的班级");
        waitText("体育教育2101班");
        waitText("李四");
        assertTrue(shows("王五"));
        assertTrue(shows("编号: " + classesId));
        assertTrue(shows("老师: 李老师"));
        ImageView classImage = main.findViewById(R.id.m_iv_class_img);
        // the class picture from the server, not the placeholder (nor the error picture, the same one)
        Bitmap placeholder = ((BitmapDrawable) main.getDrawable(R.drawable.iv_default_img_bg)).getBitmap();
        waitUntil("the class picture", () -> classImage.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) classImage.getDrawable()).getBitmap() != placeholder);
        back();

        tap("我的");
        click("我的主课");
        waitText("TJ-01");
        assertTrue(shows("田径"));
        assertTrue(shows("李老师"));
    }

    @Test
    public void studentWithoutClassIsSentToTheProfile() {
        server.read(s -> s.userByMobile(STUDENT).classesId = null);
        loginStudent();
        click("我的班级");
        waitText("请在个人中心加入班级,再点击查看");
        click("确定");
        waitText("个人中心");
        assertTrue(shows("20210000001"));
    }
}
