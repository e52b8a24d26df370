package com.cymenia.edu.jobs.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.cymenia.edu.R;
import com.cymenia.edu.ui.MainActivity;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import backend.Store;

/** Editing the profile and changing the avatar (MineInfoFragment). */
public class ProfileTest extends MainJobCase {
    private static final String LISI = "13900000003";

    private MainActivity openProfile(String mobile) {
        MainActivity main = openMine(mobile);
        click("个人信息");
        waitText("个人中心");
        return main;
    }

    private View onTop(Activity main, int id) {
        return top(main).requireView().findViewById(id);
    }

    private NumberPicker picker(View view) {
        if (view instanceof NumberPicker && view.isShown()) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = picker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens a picker by tapping its field, turns the wheel to `index` and confirms. */
    private void pick(Activity main, int field, int index) {
        click(onTop(main, field));
        NumberPicker wheel = waitFor("picker", () -> {
            for (View root : windows()) {
                NumberPicker found = picker(root);
                if (found != null) {
                    return found;
                }
            }
            return null;
        });
        wheel.setValue(index);
        click("确定");
    }

    @Test
    public void studentEditsNameNumberGenderSchoolAndClass() {
        MainActivity main = openProfile(LISI);
        click(onTop(main, R.id.m_toolbar_right_ll1));
        type(main, R.id.m_et_user_name, "李思思");
        type(main, R.id.m_et_student_code, "20210000099");
        pick(main, R.id.m_tv_user_gender, 0);
        pick(main, R.id.m_tv_school_name, 1);
        pick(main, R.id.m_tv_class_name, 0);
        click(onTop(main, R.id.m_tv_submit));
        waitText("信息更改成功!");

        Store.User stored = server.user(LISI);
        assertEquals("李思思", stored.fullName);
        assertEquals("20210000099", stored.sno);
        assertEquals("1", stored.sex);
        assertEquals("2", stored.schoolId);
        assertEquals("计算机2101班", server.read(s -> s.classes.get(stored.classesId).classesName));
        assertEquals("李思思", GlobalDataParseHubUtil.getLoginData(app).getFullName());
    }

    @Test
    public void emptyNameOrNumberIsRefusedBeforeSending() {
        MainActivity main = openProfile(LISI);
        click(onTop(main, R.id.m_toolbar_right_ll1));
        type(main, R.id.m_et_user_name, "");
        click(onTop(main, R.id.m_tv_submit));
        waitToast("请输入姓名");
        type(main, R.id.m_et_user_name, "李思思");
        type(main, R.id.m_et_student_code, "");
        click(onTop(main, R.id.m_tv_submit));
        waitToast("请输入学号或工号");
        assertEquals("李四", server.user(LISI).fullName);
    }

    @Test
    public void avatarPickedFromTheGalleryIsUploadedAndShown() throws Exception {
        MainActivity main = openProfile(STUDENT);
        click("头像");
        click("从相册选择");
        File picture = choosePictures(main, 1).get(0);
        waitText("头像更改成功!");
        String avatar = server.user(STUDENT).avatar;
        assertNotNull(avatar);
        assertArrayEquals(Files.readAllBytes(picture.toPath()), server.uploaded(avatar));
    }
}
