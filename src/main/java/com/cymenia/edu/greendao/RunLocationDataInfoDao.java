package com.cymenia.edu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cymenia.edu.bean.greendao.RunLatLon;
import com.cymenia.edu.bean.greendao.RunLocationDataInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * DAO of RunLocationDataInfo, table RUN_LOCATION_DATA_INFO. The track points are kept in one text
 * column as JSON. greenDAO binds every value as a statement parameter.
 */
public class RunLocationDataInfoDao extends AbstractDao<RunLocationDataInfo, Long> {

    public static final String TABLENAME = "RUN_LOCATION_DATA_INFO";

    /**
     * Columns of the table; greenDAO reads them by reflection, in ordinal order.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RunTime = new Property(1, long.class, "runTime", false, "RUN_TIME");
        public final static Property Speed = new Property(2, double.class, "speed", false, "SPEED");
        public final static Property PathLinePoints = new Property(3, String.class, "pathLinePoints", false, "PATH_LINE_POINTS");
    }

    private static final Gson GSON = new Gson();
    private static final Type POINT_LIST_TYPE = new TypeToken<List<RunLatLon>>() {
    }.getType();

    public RunLocationDataInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"RUN_TIME\" INTEGER NOT NULL ," +
                "\"SPEED\" REAL NOT NULL ," +
                "\"PATH_LINE_POINTS\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    private static String pointsToColumn(List<RunLatLon> points) {
        return points == null ? null : GSON.toJson(points, POINT_LIST_TYPE);
    }

    private static List<RunLatLon> columnToPoints(String column) {
        List<RunLatLon> points = column == null ? null : GSON.<List<RunLatLon>>fromJson(column, POINT_LIST_TYPE);
        return points == null ? new ArrayList<>() : points;
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RunLocationDataInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRunTime());
        stmt.bindDouble(3, entity.getSpeed());
        String points = pointsToColumn(entity.getPathLinePoints());
        if (points != null) {
            stmt.bindString(4, points);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RunLocationDataInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public RunLocationDataInfo readEntity(Cursor cursor, int offset) {
        RunLocationDataInfo entity = new RunLocationDataInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RunLocationDataInfo entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setRunTime(cursor.getLong(offset + 1));
        entity.setSpeed(cursor.getDouble(offset + 2));
        entity.setPathLinePoints(columnToPoints(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)));
    }

    @Override
    protected final Long updateKeyAfterInsert(RunLocationDataInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RunLocationDataInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(RunLocationDataInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
