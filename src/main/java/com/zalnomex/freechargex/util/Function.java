package com.zalnomex.freechargex.util;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnomex.freechargex.common.Variable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Helper activity holding dialog, download, XML and SQLite utilities. Methods using
 * getContentResolver, managedQuery, startActivity or finish need this instance to be a running
 * activity.
 */
public class Function extends AppCompatActivity {

    public String DB_NAME = "ohPointAPP.db"; // 가지고 있는 DB명
    public int DB_MODE = 0;
    public String Packge_name = "com.ohpoint.adplay";  // 패키지명
    public String SharedPreferences_name = "ohpointapp";  // SharedPreferences 명
    /**
     * Field initializers run top to bottom, so path and file_path must stay below Packge_name and
     * DB_NAME. The path is built from Packge_name, not from the running package.
     */
    String path = "/data/data/" + Packge_name + "/databases/";
    String file_path = path + DB_NAME;
    Context context;
    AlertDialog.Builder temp_alt_bld;
    Timer timer;
    String end_yn;
    public static int intHeight;
    Date today = new Date(); // 현재시간
    SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd"); // 설정한 시간 포맷으로 가져오기 위한 변환
    /**
     * Computed once when the instance is built; it does not move forward if the instance outlives
     * the day.
     */
    String today_date = formater.format(today); // yyyy-MM-dd 형태로 오늘시간 가져오기위한 변환
    Calendar calendar;

    /**
     * Timer 설정
     *
     * @return void
     */
    public void Timer_set(int temp_sec, String temp_end_yn) {

        // After temp_sec seconds the task runs once. When the flag is "Y" it posts message 0 to
        // handler, which shows the exit dialog. The flag is copied into a final local so the
        // TimerTask can capture it.
        final String end_yn = temp_end_yn;
        final Timer task_timer = new Timer(); // 타이머 생성

        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task is allowed and ends the timer thread after this
                // single run.
                task_timer.cancel(); // 타이머 종료
                if (end_yn.equals("Y")) {
                    handler.sendEmptyMessage(0);
                }
            }
        };

        timer = task_timer;
        // Delay is in milliseconds: temp_sec 5 gives 5000. Each call makes its own Timer, and the
        // field then refers only to the newest one.
        timer.schedule(tt, temp_sec * 1000);
    }

    /**
     * 일반 다이얼로그
     *
     * @return void
     */
    public void Dialog(AlertDialog.Builder alt_bld2, String msg, String f_msg, String b_msg, String title, String f_yn, String b_yn) {

        // setCancelable(false) stops back or outside taps from dismissing the dialog, so one of
        // the two buttons is the only way out.
        alt_bld2.setMessage(msg).setCancelable(false).setPositiveButton(f_msg, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (f_yn == "Y") {
                    System.exit(0);
                } else if (f_yn == "S") {
                    //무선 네트워크 설정페이지
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivity(intent);
                    // finish() after startActivity closes this screen, so backing out of the
                    // settings screen does not return to this activity.
                    finish();
                }
            }
        }).setNegativeButton(b_msg, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (b_yn == "Y") {
                    System.exit(0);
                }
            }
        });
        AlertDialog alert = alt_bld2.create();
        // Title for AlertDialog
        alert.setTitle(title);
        alert.show();
    }

    /**
     * 원격파일 다운로드
     *
     * @return InputStream, 실패 시 null
     */
    public InputStream getFile_down(String down) {

        URL url;
        InputStream is;
        // Trimmed so leading or trailing whitespace does not make new URL() throw.
        String new_str = down.trim();
        try {
            // Call this off the main thread. Android throws NetworkOnMainThreadException there,
            // and that is not one of the exceptions caught below.
            url = new URL(new_str);
            is = url.openStream(); // open url stream
            // The caller owns the returned stream and must close it.
            return is;

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A malformed URL and a connection failure both end here, so null stands for any failure.
        return null;

    }

    /**
     * 원격파일 저장하기
     *
     * @return void
     */
    public void getFile_save(InputStream is, FileOutputStream fos) {

        try {
            // Copies in 1 KB chunks until read() returns -1. Only the first read bytes of each
            // chunk are written, because the last chunk is usually short.
            byte[] buffer = new byte[1024];
            while (true) {
                int read;
                read = is.read(buffer);
                if (read == -1) {
                    break;
                }
                fos.write(buffer, 0, read);
                // Neither stream is closed here; the caller owns both.
                fos.flush();
            }
        } catch (IOException e) {
            // An I/O error ends the copy with whatever was already written, and no error reaches
            // the caller.
            e.printStackTrace();

        }
    }

    /**
     * XML 파싱하기
     *
     * @return 태그 내 텍스트, 오류 시 null
     */
    public String getXpar(String str, String tag_name) {
        // Collects the text of every element named tag_name, joined across matches. For
        // <a><b>1</b><b>2</b></a> and "b" the result is "12". The result is "" when the tag is
        // absent and null on a parse error.
        boolean in_chk = false;
        String read_cont = "";

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(str));
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Exact, case-sensitive name match.
                        if (xpp.getName().compareTo(tag_name) == 0) { // 파라미터값과 비교
                            in_chk = true;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        String tag_str = xpp.getName();
                        if (in_chk) {
                            // Text inside nested child elements also counts while in_chk is set,
                            // because only a closing tag_name clears it.
                            read_cont += xpp.getText();
                        }
                        break;
                    case XmlPullParser.END_TAG:

                        if (xpp.getName().compareTo(tag_name) == 0) {
                            in_chk = false;
                        }
                        break;
                }
                eventType = xpp.next();

            }
            Variable.e("ohcLog","read_cont : " + read_cont + "-");
        } catch (Exception e) {
            Variable.e("ohcLog","getXpar() error : " + e.toString());
            return null;
        }

        return read_cont;
    }

    /**
     * 오류코드 확인
     *
     * @return String
     */
    public String getErrorText(String code) {

        String result = "";

        // Only code "0030" has a message; every other code gives "".
        if (code.equals("0030")) {
            result = "?????????? ??????\n???????? ??????.\n?????? ???\u00b8? ??? ????\u00f0??.\n????? ??? ????? ?????.";
        }
        return result;
    }

    /**
     * SQL 실행
     *
     * @return boolean 성공 여부
     */
    public boolean execSQL(SQLiteDatabase db, String sql) {

        try {
            // Only SQLException becomes false; other runtime exceptions propagate to the caller.
            db.execSQL(sql);

            return true;

        } catch (SQLException e) {

            return false;
        }
    }

    /**
     * public String TB_chk(SQLiteDatabase db, String table1)
     *
     * @param db:SQLiteDatabase, table1
     * @return String ("yes" 또는 null)
     * @see 테이블 존재 여부
     */
    public String TB_chk(SQLiteDatabase db, String table1) {

        // The table name is bound as a parameter, so it is matched literally against
        // sqlite_master.
        String query = "select name from sqlite_master " + "where type='table' " + "and name = ?";

        String return_sql = null;

        try {
            Cursor c = db.rawQuery(query, new String[]{String.valueOf(table1)});
            c.moveToFirst();
            // The result is "yes" when at least one row matches, otherwise null. The loop sets it
            // only on its first pass.
            if (c.getCount() > 0) {
                int i = 1;
                return_sql = "";
                do {
                    if (i == 1) {
                        return_sql = "yes";
                    }
                    i++;
                } while (c.moveToNext());
            }
            c.close();
            return return_sql;

        } catch (SQLException mSQLException) {

            return null;
        }
    }

        /*OHC_INSTALLAPP
        e_id : primary key
        package1 : 설치된 app 패키지명
        usedate : 사용시간
         */

    public void createTable2(SQLiteDatabase db) {

        // IF NOT EXISTS makes repeated calls no-ops once the table exists. An existing table keeps
        // its old columns.
        String return_sql = "CREATE TABLE IF NOT EXISTS OHC_INSTALLAPP ";
        // e_id is the TEXT primary key, so a second row with the same e_id is rejected.
        return_sql += "(e_id TEXT primary key, package1 TEXT, usedate TEXT );";
        db.execSQL(return_sql);
        Variable.e("ohcLog","createTable return_sql: " + return_sql);
    }

    /**
     * public void createTable( SQLiteDatabase db, String tb_name, String[]
     * tb_field, String[] field_type )
     *
     * @param db:SQLiteDatabase, tb_name:테이블명, tb_field:필드명, field_type:필드타입
     * @return void
     * @see 테이블 생성
     */
    public void createTable(SQLiteDatabase db, String tb_name, String[] tb_field, String[] field_type) {

        Variable.e("ohcLog","createTable : " + tb_name);
        // An empty tb_field does nothing.
        if (tb_field.length > 0) {

            String return_sql = "CREATE TABLE IF NOT EXISTS " + tb_name;
            // Every table gets idx as an autoincrement key ahead of the given fields. field_type
            // must be at least as long as tb_field. For example, {"name"} with {"TEXT"} gives
            // "...(\tidx\tINTEGER primary key autoincrement\t, name   TEXT);".
            return_sql += "(\tidx\tINTEGER primary key autoincrement";
            for (int i = 0; i < tb_field.length; i++) {
                return_sql += "\t, " + tb_field[i] + "   " + field_type[i];
            }
            return_sql += ");";

            db.execSQL(return_sql);
            Variable.e("ohcLog","createTable return_sql: " + return_sql);
        }
    }

    /**
     * public void DB_update( SQLiteDatabase db, String tb_name, String[]
     * modi_field, String[] modi_value, String where_field, String where_value
     * )
     *
     * @param db:SQLiteDatabase, tb_name:테이블명, modi_field:변경할 필드명, modi_value:변경할
     *            값, where_field:조건절 필드명, where_value:조건절 값
     * @return void
     * @see DB 값 변경
     */
    public void DB_update(SQLiteDatabase db, String tb_name, String[] modi_field, String[] modi_value,
                          String where_field, String where_value) {

        // An empty modi_field does nothing.
        if (modi_field.length > 0) {

            String sql = "UPDATE " + tb_name + " SET ";
            ArrayList<Object> args = new ArrayList<Object>();

            for (int i = 0; i < modi_field.length; i++) {
                if (i > 0) {
                    sql += "\t, ";
                }
                sql += (modi_field[i] + " = ?");
                // Values are bound as parameters. String.valueOf turns a null value into the text
                // "null".
                args.add(String.valueOf(modi_value[i]));
            }

            // The WHERE clause is added only when both where parts are non-blank; otherwise every
            // row is updated. For example, fields {a, b} with where id give "UPDATE t SET a = ?\t,
            // b = ? WHERE id = ?".
            if ((where_field.trim().length() > 0) && (where_value.trim().length() > 0)) {
                sql += (" WHERE " + where_field + " = ?");
                args.add(where_value);
            }

            Variable.e("ohcLog","sql = " + sql);
            db.execSQL(sql, args.toArray());
        }
    }

    /**
     * public void DB_delete( SQLiteDatabase db, String tb_name, String
     * where_field, String where_value )
     *
     * @param db:SQLiteDatabase, tb_name:테이블명, where_field:조건절 필드명, where_value:조건절
     *            값
     * @return void
     * @see DB row 삭제
     */
    public void DB_delete(SQLiteDatabase db, String tb_name, String where_field, String where_value) {

        String sql = "DELETE FROM " + tb_name;
        Object[] args = new Object[0];

        // If either where part is blank, every row in the table is deleted.
        if ((where_field.trim().length() > 0) && (where_value.trim().length() > 0)) {
            sql += (" WHERE " + where_field + " = ?");
            args = new Object[]{where_value};
        }

        db.execSQL(sql, args);
    }

    /**
     * public void DB_delete2( SQLiteDatabase db, String tb_name, String
     * where_field, String where_value )
     *
     * @param db:SQLiteDatabase, tb_name:테이블명, where_field:조건절 날짜 필드명, where_value:기준
     *            일수
     * @return void
     * @see DB row 삭제
     */
    public void DB_delete2(SQLiteDatabase db, String tb_name, String where_field, String where_value) {

        String sql = "DELETE FROM " + tb_name;
        Object[] args = new Object[0];

        if ((where_field.trim().length() > 0) && (where_value.trim().length() > 0)) {
            // Removes rows older than where_value days before local now. "7" yields
            // datetime('now','localtime','-7 days'). The column must hold text in datetime()'s
            // "YYYY-MM-DD HH:MM:SS" form for the comparison to order correctly.
            sql += (" WHERE " + where_field + " < datetime('now', 'localtime', '-' || ? || ' days') ");
            args = new Object[]{where_value};
        }

        db.execSQL(sql, args);
    }

    /**
     * public void dropTable( SQLiteDatabase db, String tb_name )
     *
     * @param db:SQLiteDatabase, tb_name:테이블명
     * @return void
     * @see 테이블 삭제
     */
    public void dropTable(SQLiteDatabase db, String tb_name) {

        String sql = "DROP TABLE IF EXISTS " + tb_name + ";";

        // An empty name skips the drop.
        if (tb_name.length() > 0) {
            db.execSQL(sql);
        }
    }

    /**
     * public ArrayList select_value( SQLiteDatabase db, String tb_name,
     * String select_field, String where_field, String where_value, String
     * order_by_name, String order_by_type, String limit_cnt )
     *
     * @param db:SQLiteDatabase, tb_name:테이블명, select_field:필드,
     *            where_field:조건절 필드명, where_value:조건절 값, order_by_name:order by
     *            절 필드명, order_by_type:asc/desc, limit_cnt:limit 값
     * @return ArrayList (첫 항목은 건수, 결과 없거나 오류 시 null)
     * @see DB 값 읽어오기
     */
    public ArrayList<String> select_value(SQLiteDatabase db, String tb_name, String select_field, String where_field,
                                          String where_value, String order_by_name, String order_by_type, String limit_cnt) {
        // Result layout: element 0 is the row count as text, followed by the trimmed first column
        // of each row. Two rows "a " and "b" give ["2","a","b"]. No rows or an SQL error give
        // null.
        ArrayList<String> rtn_al = new ArrayList<String>();
        ArrayList<String> args = new ArrayList<String>();
        String sql = "SELECT  " + select_field + " FROM " + tb_name;

        // Only where_field is checked here. A null where_value is bound as the text "null".
        if (where_field.trim().length() > 0) {
            sql += (" WHERE " + where_field + " = ?");
            args.add(String.valueOf(where_value));
        }

        if ((order_by_name.trim().length() > 0) && (order_by_type.trim().length() > 0)) {
            sql += (" order by  " + order_by_name + " " + order_by_type);
        }

        // limit_cnt must be blank or numeric, or parseInt throws NumberFormatException. A value of
        // 0 or less means no limit.
        if (limit_cnt.trim().length() > 0 && Integer.parseInt(limit_cnt) > 0) {
            sql += (" limit  " + Integer.parseInt(limit_cnt));
        }

        try {
            Cursor c = db.rawQuery(sql, args.toArray(new String[0]));
            c.moveToFirst();

            if (c.getCount() > 0) {
                rtn_al.add((c.getCount()) + "");
                do {
                    // A NULL in the first column is returned as the text "null".
                    rtn_al.add(String.valueOf(c.getString(0)).trim());
                } while (c.moveToNext());
            } else {
                rtn_al = null;
            }

            c.close();

        } catch (SQLException mSQLException) {
            rtn_al = null;
        }

        return rtn_al;
    }

    /**
     * 쿼리문 입력해서 검색
     *
     */
    public ArrayList<String> select_value(SQLiteDatabase db, String sql, String i) {

        // Runs sql as given with no bound arguments, and i is not read. The result layout is the
        // same as the table form: the count first, then first-column values, or null when there
        // are no rows.
        ArrayList<String> rtn_al = new ArrayList<String>();
        try {
            Cursor c = db.rawQuery(sql, null);
            c.moveToFirst();

            if (c.getCount() > 0) {
                rtn_al.add((c.getCount()) + "");
                do {
                    rtn_al.add(String.valueOf(c.getString(0)).trim());
                } while (c.moveToNext());
            } else {
                rtn_al = null;
            }
            c.close();
        } catch (SQLException mSQLException) {
            rtn_al = null;
        }
        return rtn_al;
    }

    /**
     * public ArrayList select_value_array( SQLiteDatabase db, String tb_name,
     * String[] select_field, String[] where_field, String[] where_value, String[]
     * order_by_name, String[] order_by_type, String limit_cnt )
     *
     * @param db:SQLiteDatabase, tb_name:테이블명, select_field:필드,
     *            where_field:조건절 필드명, where_value:조건절 값, order_by_name:order by
     *            절 필드명, order_by_type:asc/desc, limit_cnt:limit 값
     * @return ArrayList (첫 항목은 건수, 각 행은 "C.U.T"로 구분, 결과 없거나 오류 시 null)
     * @see DB 값 읽어오기
     */
    public ArrayList<String> select_value_array(SQLiteDatabase db, String tb_name, String[] select_field,
                                                String[] where_field, String[] where_value, String[] order_by_name, String[] order_by_type,
                                                String limit_cnt) {

        // WHERE parts are joined by AND and applied only when both arrays are non-empty and equal
        // in length; otherwise the clause is dropped. ORDER BY follows the same rule.
        ArrayList<String> rtn_al = new ArrayList<String>();
        ArrayList<String> args = new ArrayList<String>();
        String sql = "";

        if (select_field.length > 0) { // select 절

            sql = "SELECT  ";
            for (int i = 0; i < select_field.length; i++) {
                if (i > 0) {
                    sql += "\t, ";
                }
                sql += select_field[i];
            }
        } else {
            sql = "SELECT  " + "\t* ";
        }

        sql += (" FROM " + tb_name);

        if ((where_field.length > 0) && (where_value.length > 0) && (where_field.length == where_value.length)) {
            // where 절
            sql += " WHERE ";
            for (int i = 0; i < where_field.length; i++) {
                if (i > 0) {
                    sql += "\tAND ";
                }
                sql += (where_field[i] + "= ?");
                args.add(String.valueOf(where_value[i]));
            }
        }

        if ((order_by_name.length > 0) && (order_by_type.length > 0)
                && (order_by_name.length == order_by_type.length)) {
            // order by 절
            sql += " order by ";

            for (int i = 0; i < order_by_name.length; i++) {
                if (i > 0) {
                    sql += "\t, ";
                }
                sql += (order_by_name[i] + " " + order_by_type[i]);
            }
        }

        if (limit_cnt.trim().length() > 0 && Integer.parseInt(limit_cnt) > 0) {
            // limit 절
            sql += (" limit  " + Integer.parseInt(limit_cnt));
        }

        try {
            Cursor c = db.rawQuery(sql, args.toArray(new String[0]));
            c.moveToFirst();

            if (c.getCount() > 0) {
                rtn_al.add((c.getCount()) + "");
                do {
                    // Each row becomes one string with "C.U.T" after every column, the last
                    // included. Values 1 and 2 give "1C.U.T2C.U.T", and a NULL column shows as
                    // "null". With an empty select_field (SELECT *), only the count is returned.
                    if (select_field.length > 0) {
                        String temp_val = "";
                        for (int j = 0; j < select_field.length; j++) {
                            temp_val += (c.getString(j) + "C.U.T");
                        }
                        rtn_al.add(temp_val);
                    }
                } while (c.moveToNext());
            } else {
                rtn_al = null;
            }

            c.close();

        } catch (SQLException mSQLException) {
            mSQLException.printStackTrace();
            rtn_al = null;
        }

        return rtn_al;
    }

    /**
     * public void DB_insert( SQLiteDatabase db, String tb_name, String[]
     * insert_field, String[] insert_value )
     *
     * @param db:SQLiteDatabase, tb_name:테이블명, insert_field:등록 필드명,
     *            insert_value:등록 필드값
     * @return void
     * @see DB insert
     */
    public void DB_insert(SQLiteDatabase db, String tb_name, String[] insert_field, String[] insert_value) {

        // insert_value must be at least as long as insert_field.
        ContentValues value = new ContentValues();

        if (insert_field.length > 0) {
            for (int j = 0; j < insert_field.length; j++) {

                Variable.e("ohcLog","DB_insert : " + insert_field[j] + "," + insert_value[j]);
                value.put(insert_field[j], insert_value[j]);

            }
        }

        try {
            // insert() reports constraint errors by returning -1 rather than throwing, so a
            // duplicate key never reaches the catch.
            db.insert(tb_name, null, value);
        } catch (Exception e) {
            Variable.e("ohcLog",e.toString());
        }
    }

    /**
     * public Uri img_convert( Bitmap sel_img )
     *
     * @param sel_img:이미지 정보
     * @return Uri, 실패 시 null
     * @see 이미지 변환하기
     */
    public Uri img_convert(Bitmap sel_img) {

        // /////////////////////////////////////////////////이미지 작업

        Uri conv_uri = null;

        ContentValues tempCV = new ContentValues();

        // An empty JPEG entry is registered in MediaStore first. The bitmap is then written into
        // it through the returned URI, at quality 100, the highest.
        tempCV.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        conv_uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, tempCV);
        try {
            OutputStream outstr = getContentResolver().openOutputStream(conv_uri);
            sel_img.compress(Bitmap.CompressFormat.JPEG, 100, outstr);
            outstr.close();
        } catch (IOException e) {
            return null;
        }

        return conv_uri;
        // /////////////////////////////////////////////////이미지 작업끝
    }

    /**
     * public String getRealPathFromURI( Uri contentUri )
     *
     * @param contentUri
     * @return String
     * @see uri 의 absolute path 정보 가져옴
     */
    @SuppressWarnings("deprecation")
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor to this activity's lifecycle, so it is not closed here. The
        // DATA column of the first row is returned.
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * public String phone_number(TelephonyManager telManager)
     *
     * @return String
     * @see 전화번호 가져오기
     */

    public String phone_number(TelephonyManager telManager) {

        String phone_num = "";
        try {
            // Without phone permission, the SecurityException leaves "" as the result.
            // getLine1Number itself may also return null.
            phone_num = telManager.getLine1Number();
        } catch (SecurityException e) {
        }

        return phone_num;
    }

    /**
     * public String phone_model()
     *
     * @return String
     * @see 디바이스 모델명 가져오기
     */
    public String phone_model() {
        String phone_model = Build.MODEL;

        // Spaces become hyphens: "Model A 1" is returned as "Model-A-1".
        phone_model = phone_model.replace(" ", "-");
        return phone_model;
    }

    /**
     * public ArrayList select_value( String tb_name, String select_field,
     * String where_field, String where_value, String order_by_name,
     * String order_by_type, String limit_cnt )
     *
     * @return ArrayList (첫 항목은 건수, 오류 시 null)
     * @see DB 값 읽어오기
     */
    public ArrayList<String> select_value(String tb_name, String select_field, String where_field, String where_value,
                                          String order_by_name, String order_by_type, String limit_cnt) {
        ArrayList<String> rtn_al = new ArrayList<String>();
        ArrayList<String> args = new ArrayList<String>();
        // Opens file_path read-only for this one call. Unlike the db overload, no rows give ["0"];
        // null follows only an SQL error.
        String sql = "SELECT  " + select_field + " FROM " + tb_name;

        if ((where_field.trim().length() > 0) && (where_value.trim().length() > 0)) {
            sql += (" WHERE " + where_field + " = ?");
            args.add(where_value);
        }

        if ((order_by_name.trim().length() > 0) && (order_by_type.trim().length() > 0)) {
            sql += (" order by  " + order_by_name + " " + order_by_type);
        }

        if (limit_cnt.trim().length() > 0 && Integer.parseInt(limit_cnt) > 0) {
            sql += (" limit  " + Integer.parseInt(limit_cnt));
        }

        SQLiteDatabase db = SQLiteDatabase.openDatabase(file_path, null, SQLiteDatabase.OPEN_READONLY);
        try {
            Cursor c = db.rawQuery(sql, args.toArray(new String[0]));
            c.moveToFirst();

            if (c.getCount() > 0) {
                rtn_al.add((c.getCount()) + "");
                do {
                    rtn_al.add(String.valueOf(c.getString(0)).trim());
                } while (c.moveToNext());
            } else {
                rtn_al.add("0");
            }

            c.close();

        } catch (SQLException mSQLException) {
            rtn_al = null;
        }
        db.close();
        return rtn_al;
    }

    /**
     * -붙이기
     *
     * @return String
     */
    public String setHyphen(String num) {

        String num_format = "";
        // Ten characters split 3-3-4 and any other length splits 3-4-rest. "0212345678" gives
        // "021-234-5678" and "01012345678" gives "010-1234-5678". Fewer than 7 characters throws
        // StringIndexOutOfBoundsException.
        if (num.length() == 10) {
            num_format = num.substring(0, 3) + "-" + num.substring(3, 6) + "-" + num.substring(6);
        } else {
            num_format = num.substring(0, 3) + "-" + num.substring(3, 7) + "-" + num.substring(7);
        }

        return num_format;
    }

    /**
     * 메시지 출력 후 강제종료
     *
     * @return void
     */
    public static void msgAndExit(Context context, String message) {
        // The button and cancelling both end the process, so the app never continues past this
        // dialog.
        new AlertDialog.Builder(context).setTitle(message).setNeutralButton("???", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                System.exit(0);
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                System.exit(0);
            }
        }).show();
    }

    /**
     * Created on the thread that builds this activity, so handleMessage runs there even though
     * Timer_set posts from the timer thread. temp_alt_bld must be assigned before a message
     * arrives.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String t_msg = getErrorText("0030");
            Dialog(temp_alt_bld, t_msg, "???", "", "???", "Y", "Y");
        }
    };

}
