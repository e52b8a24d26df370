package com.cymenia.edu.jobs.teacher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cymenia.edu.R;
import com.cymenia.edu.ui.MainActivity;

import org.junit.Test;

import java.nio.file.Files;

import backend.Store;

/** The teacher's classes, creating and editing one; a class's students and one's history. */
public class TeacherClassesTest extends TeacherTestCase {

    private Store.Clazz clazz(String name) {
        return server.read(s -> s.classes.values().stream().filter(c -> c.classesName.equals(name)).findFirst().orElse(null));
    }

    @Test
    public void teacherCreatesAClassWithAPictureAndEditsIt() throws Exception {
        Activity main = login(TEACHER, MainActivity.class);
        click("我的班级");
        waitText("运动训练2102班");
        click("新增");
        waitText("新建班级");
        click("提交");
        waitToast("请输入班级名称");
        type(main, R.id.m_et_class_name, "田径2103班");
        click("提交");
        waitToast("请选择班级图片");
        click(main.findViewById(R.id.m_fl_add_photo));
        byte[] picture = Files.readAllBytes(pickPicture(main).toPath());
        click("提交");
        waitText("班级创建成功");
        click("确定");
        waitText("运动训练2102班");
        Store.Clazz created = clazz("田径2103班");
        assertNotNull(created);
        assertEquals(server.user(TEACHER).userId, created.teacherId);
        assertArrayEquals(picture, server.uploaded(created.avatar));

        click("体育教育2101班");
        click("编辑");
        waitText("更换图片");
        assertEquals("编辑", text(R.id.m_toolbar_title));
        type(main, R.id.m_et_class_name, "体育教育2101甲班");
        click("提交");
        waitText("班级修改成功");
        click("确定");
        // Back on the class, which reloads what the server now holds.
        waitText("体育教育2101甲班");
        // Edited without a new picture: the class keeps its own.
        assertTrue(clazz("体育教育2101甲班").avatar.endsWith("/files/seed/class-pe2101.png"));
        // Editing again starts from the class as reloaded.
        click("编辑");
        waitText("更换图片");
        assertEquals("体育教育2101甲班", text(R.id.m_et_class_name));
    }

    @Test
    public void teacherOpensAClassAndAStudentsAttendanceHistory() {
        login(TEACHER, MainActivity.class);
        click("我的班级");
        click("体育教育2101班");
        waitText("老师: 李老师");
        waitText("王五");
        assertTrue(visibleTexts(), shows("张三") && shows("李四"));
        assertFalse("another class", shows("陈六"));
        click("张三");
        waitText("上课记录");
        // 张三's own sessions of today: 长跑课 and 健身走课 checked in, 篮球课 not yet.
        waitText("健身走课");
        assertTrue(visibleTexts(), shows("长跑课") && shows("篮球课"));
    }
}
