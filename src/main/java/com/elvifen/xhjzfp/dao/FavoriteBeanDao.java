/*
 * greenDAO mapping between FollowBean and the FOLLOW_BEAN table with columns _id, OBJECT_CODE and
 * TYPE. createTable and dropTable give DaoMaster the DDL, bindValues writes an entity into a
 * statement for insert or update, and the read methods rebuild an entity from a cursor row. Column
 * order 0, 1, 2 matches the Properties ordinals, the bind indexes 1, 2, 3 and the constructor
 * argument order, and all four must stay aligned.
 */
package com.elvifen.xhjzfp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.elvifen.xhjzfp.entity.FollowBean;

/**
 * DAO for table "FOLLOW_BEAN".
 */
public class FavoriteBeanDao extends AbstractDao<FollowBean, Long> {

    public static final String TABLENAME = "FOLLOW_BEAN";

    /**
     * Properties of entity FollowBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the primary key mapped to _id; its ordinal 0 is the cursor offset readKey uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Object_code = new Property(1, String.class, "object_code", false, "OBJECT_CODE");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
    }

    public FavoriteBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOLLOW_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"OBJECT_CODE\" TEXT," + // 1: object_code
                "\"TYPE\" TEXT);"); // 2: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOW_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FollowBean entity) {
        // Clearing first makes a null field bind as SQL NULL instead of a value left over from the
        // previous entity that used this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, so SQLite assigns a new row id on insert.
            stmt.bindLong(1, id);
        }

        String object_code = entity.getObject_code();
        if (object_code != null) {
            stmt.bindString(2, object_code);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FollowBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, which lets joined queries place
        // them after other columns; the id sits at offset plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FollowBean readEntity(Cursor cursor, int offset) {
        FollowBean entity = new FollowBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // object_code
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FollowBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setObject_code(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(FollowBean entity, long rowId) {
        // Copies the SQLite row id back into the entity so a later update or delete finds the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FollowBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FollowBean entity) {
        // An entity without an id has no key to update or delete by.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
