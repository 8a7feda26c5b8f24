/*
 * Static helpers over one on-device SQLite database. They store a version string, user ids, an
 * alarm setting, alarm message ids and the latest push message. Each data method opens the shared
 * handle, works through the Function helper or raw SQL, and closes it, reopening between steps
 * such as a table check and a create. The setup methods create tables when TB_chk returns null and
 * seed single rows that later updates overwrite. The cursor readers scan every row and keep the
 * last one.
 */
package com.zalnomex.freechargex.util;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zalnomex.freechargex.common.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SqliteLst {
	//sqlite 사용공통
	static   Function functions = new Function();  
	/**
	 * A single static handle shared by all methods. openDB replaces it and closeDB closes whatever
	 * it holds, so each method depends on no other call reopening it between its own openDB and
	 * closeDB.
	 */
	static SQLiteDatabase Using_db = null;
	
	//sqlite OPEN
	public static void openDB(Context context){
	    // The name and mode come from the Function instance's fields.
	    Using_db = context.openOrCreateDatabase(functions.DB_NAME, functions.DB_MODE, null);
	}
	//sqlite CLOSE
	public static void closeDB(){
		 Using_db.close();
	}
	
	//테이블 유무 확인 후 값 조회
	public static String dbYn(Context context,String table,String field,String id,String value){
		openDB(context);
		String chkTb = functions.TB_chk(Using_db, table);
		closeDB();
		
		String result = "";
		if(chkTb != null){
			openDB(context);
			 ArrayList<String> temp = functions.select_value(Using_db,table,field, id, value, field,"desc", "");
		     if(temp != null){ result = temp.get(1);}
		     else{result = "";}
		     closeDB();
		}
		
		return  result;
	}
	
	//테이블 유무 확인 후 값 조회
	public static String dbYn(Context context,String table,String field){
		openDB(context);
		String chkTb = functions.TB_chk(Using_db, table);
		closeDB();
		
		String result = "";
		if(chkTb != null){
			openDB(context);
			ArrayList<String> temp = functions.select_value(Using_db, field, "");
		    if(temp != null){ result = temp.get(1);}
		    else{result = "";}
		    closeDB();
		}
		
		return  result;
	}
	
	/**
	 * Deletes the TB_ALRM_MSG rows whose SEQ_NO equals seqNo, bound as a parameter. There is no
	 * table check here, so tb_DBSet has to create the table first or execSQL throws.
	 */
	public static void tb_AlrmMsgView(Context context,String seqNo){
		openDB(context);
		
		String sql = " DELETE FROM TB_ALRM_MSG "+ 
					 " WHERE SEQ_NO = ? ";
		 
		Using_db.execSQL(sql, new Object[]{seqNo});
		closeDB();
		
	
	}
	
	/**
	 * Returns the trimmed alramSetYn of the last row read. It returns null when the table is empty
	 * or the query throws SQLException; alramSetDb2 seeds this value with "Y".
	 */
	public static  String tb_alrmContron(Context context){
		openDB(context);
		
		String result = null;
		try{
			
			 String sql = " SELECT alramSetYn FROM ALRAM_CONTROL ";
						 
			Cursor c =  Using_db.rawQuery(sql,null );
			c.moveToFirst();
			String value = null;
			if(c.getCount() > 0){
				 do{
					 value = c.getString(0).trim();
				 }while(c.moveToNext());
			}
			c.close();
			result = value;
		
		}catch(SQLException e){
			 Variable.e("ohcLog", "tb_alrmContron Exception : "+e.toString());
			 
		}
		
		closeDB();
		Variable.e("ohcLog", "tb_alrmContron(Context context) result = "+result);
		return result;
	}
	
	
	/**
	 * Writes ctYn into alramSetYn, with empty strings for the last two update arguments;
	 * tb_alrmContron reads it back.
	 */
	public static void alrmControlSetY(Context context,String ctYn){
		openDB(context);
		
		//UPDATE
		String col1 = "alramSetYn";
		String value1 = ctYn;
		
		String[] colstr ={col1};
		String[] valstr ={value1};
		
		functions.DB_update(Using_db, "ALRAM_CONTROL", colstr, valstr, "", "");
		closeDB();

	}
	
	//버전 정보
	public static  void tb_newVersion(Context context,String newVersion){
		// A "1.00" row is seeded only when the table is new, so the UPDATE below has a row to
		// change on first use. For example, a first call with "2.0" inserts "1.00" and then sets
		// it to "2.0".
		openDB(context);
		String chkTb = functions.TB_chk(Using_db, "NEWVERSION");
		closeDB();
	
		//테이블 유무 쳌
		if(chkTb == null){
			String col1 = "NewVersion";  
			String col1Val = "TEXT";
			
			String[] colstr ={col1};
			String[] colstrType ={col1Val};
			
			openDB(context);
			 functions.createTable(Using_db, "NEWVERSION", colstr, colstrType);
			 closeDB();
			 
			    //INSERT
			     openDB(context);
			     String col1Nm   = "NewVersion";
				 String col1Value = "1.00";
				 
				 String[] insertCol=  {col1Nm};
				 String[] insertVal=  {col1Value};
				 functions.DB_insert(Using_db, "NEWVERSION", insertCol, insertVal);
				 closeDB();
				 
		}
			
		
		 openDB(context);
		 //UPDATE
			String col1 = "NewVersion";
			String value1 = newVersion;

			String[] colstr ={col1};
			String[] valstr ={value1};
			
			functions.DB_update(Using_db, "NEWVERSION", colstr, valstr, "", "");
			closeDB();
			
		
	}
	
	/**
	 * OHC_EVENTINFO and OHC_INQUIRY are created only when TB_chk returns null for them, each
	 * preceded by createTable2. OHC_USERINFO and TB_ALRM_MSG go through createTable on every call
	 * without a check.
	 */
	public static void tb_DBSet(Context context){
		
		//테이블 생성	
		openDB(context);
		String chkTb = functions.TB_chk(Using_db, "OHC_EVENTINFO");
		String chkTb2 = functions.TB_chk(Using_db, "OHC_INQUIRY");
		closeDB();
		
		if(chkTb == null){					//이벤트 테이블 없다면 생성		
			
			String col1 = "e_id";  
			String col1Val = "TEXT";
			String col2 = "package1";  
			String col2Val = "TEXT";
			String col3 = "usedate";  
			String col3Val = "TEXT";
			
			String[] colstr ={col1,col2,col3};
			String[] colstrType ={col1Val,col2Val,col3Val};
			
			openDB(context);
			functions.createTable2(Using_db);
			closeDB();		
			 	
			col1 = "e_id";  
			col1Val = "TEXT";
			col2 = "action";  
			col2Val = "TEXT";
			col3 = "usedate";  
			col3Val = "TEXT";
			
			String[] colstr2 ={col1,col2,col3};
			String[] colstrType2 ={col1Val,col2Val,col3Val};			
			
			openDB(context);
			functions.createTable(Using_db, "OHC_EVENTINFO", colstr2, colstrType2);
			closeDB();
	

		}
		
		if(chkTb2 == null){					//질문 테이블 없다면 생성	
			
			openDB(context);
			functions.createTable2(Using_db);
			closeDB();	

			String col1 = "e_id";  
			String col1Val = "TEXT";
			String col2 = "e_name";  
			String col2Val = "TEXT";
			String col3 = "usedate";  
			String col3Val = "TEXT";
			
			String[] colstr ={col1,col2,col3};
			String[] colstrType ={col1Val,col2Val,col3Val};
			
			openDB(context);
			functions.createTable(Using_db, "OHC_INQUIRY", colstr, colstrType);
			closeDB();	

		}
		
		openDB(context);
		functions.createTable(Using_db, "OHC_USERINFO", new String[]{"u_id","m_id","ad_id"}, new String[]{"TEXT","TEXT","TEXT"});
		functions.createTable(Using_db, "TB_ALRM_MSG", new String[]{"SEQ_NO"}, new String[]{"TEXT"});
		closeDB();
	}
		
	/**
	 * Adds a new row on every call; tb_getMyInfo reads back the values of the last row it scans.
	 */
	public static void tb_insertUserInfo(Context context,String uId,String mId,String adId){
	
		
		openDB(context);
		 
		String col1Nm   = "u_id";
		String col2Nm   = "m_id";
		String col3Nm   = "ad_id";
		
		String col1Value = uId;
		String col2Value = mId;
		String col3Value = adId;
		
		 String[] insertCol=  {col1Nm,col2Nm,col3Nm};
		 String[] insertVal=  {col1Value,col2Value,col3Value};
		 functions.DB_insert(Using_db, "OHC_USERINFO", insertCol, insertVal);
		
		closeDB();	
		
	}
	
	public static String tb_getNewVersion(Context context){
		openDB(context);
		
		String result = null;
		try{
			
			 String sql = " SELECT NewVersion FROM NEWVERSION ";
						 
			Cursor c =  Using_db.rawQuery(sql,null );
			c.moveToFirst();
			String value = null;
			if(c.getCount() > 0){
				 do{
					 value = c.getString(0).trim();
				 }while(c.moveToNext());
			}
			c.close();
			result = value;
		
		}catch(SQLException e){
			 Variable.e("ohcLog", "tb_getNewVersion Exception : "+e.toString());
			 
		}
		
		closeDB();
		Variable.e("ohcLog", "tb_getNewVersion(Context context) result = "+result);
		return result;
	}
	
	/**
	 * Returns null when OHC_USERINFO has no rows or the query throws SQLException. With several
	 * rows, each put overwrites the same three keys, so the map holds the last row read.
	 */
	public static Map tb_getMyInfo(Context context){
		
		Map myInfo = new HashMap();
		
		openDB(context);
		
		Map result = null;
		try{
			
			 String sql = " SELECT u_id, m_id, ad_id FROM OHC_USERINFO ";
						 
			Cursor c =  Using_db.rawQuery(sql,null );
			c.moveToFirst();
			if(c.getCount() > 0){
				 do{
					 myInfo.put("uId", c.getString(0).trim().toString());
					 myInfo.put("mId", c.getString(1).trim().toString());
					 myInfo.put("adId", c.getString(2).trim().toString());
					 					 
				 }while(c.moveToNext());
			}else{
				myInfo = null;
			}
			
			c.close();
			result = myInfo;
		
		}catch(SQLException e){
			 Variable.e("ohcLog", "tb_getMyInfo Exception : "+e.toString());
			 
		}
		
		closeDB();
		Variable.e("ohcLog", "tb_getNewVersion(Context context) result = "+result);
		return result;
		
	}
	
	
	
	
	//GCM MESSAGE DB에 저장 
	 public void tb_GCM(Context context, String msg){

			// Unlike the other helpers, this is an instance method. A new GCMDATA table gets one
			// "none" row with no GcmView value. The UPDATE then writes msg with GcmView "N", which
			// is the row tb_GcmMsg selects.
			openDB(context);
			String chkTb = functions.TB_chk(Using_db, "GCMDATA");
			closeDB();
			  
			//테이블 생성
			if(chkTb == null){
				
				String col1 = "GcmText";  
				String col1Val = "TEXT";
				
				String[] colstr ={col1,"GcmView"};
				String[] colstrType ={col1Val,"TEXT"};
				
				openDB(context);
				 functions.createTable(Using_db, "GCMDATA", colstr, colstrType);
				 closeDB();

				    //INSERT
				     openDB(context);
				     String col1Nm   = "GcmText";
					 String col1Value = "none";
					 
					 String[] insertCol=  {col1Nm};
					 String[] insertVal=  {col1Value};
					 functions.DB_insert(Using_db, "GCMDATA", insertCol, insertVal);
					 closeDB();
			}
			
		    //UPDATE
			openDB(context);
			 String col1 = "GcmText";
			 String value1 = msg;
				
				String[] colstr ={col1,"GcmView"};
				String[] valstr ={value1,"N"};
				
				functions.DB_update(Using_db, "GCMDATA", colstr, valstr, "", "");
				closeDB();
					
	 }
	 
	 
	 /**
	  * Returns the trimmed text of the last row with GcmView = 'N', or "" when none match or
	  * SQLException is caught; for example, after tb_GCM(ctx, "hi") it returns "hi".
	  */
	 public static String tb_GcmMsg(Context context){
		 
		 String result = "";
		 
		 openDB(context);
		 
		String sql = " SELECT GcmText  FROM GCMDATA "+
					 " WHERE GcmView = 'N' ";
		try{
			Cursor c =  Using_db.rawQuery(sql,null );
			c.moveToFirst();
			if(c.getCount() > 0){
				do {
				    result = c.getString(0).trim();
				} while (c.moveToNext());
			}
			c.close();
		}catch (SQLException e) {
			e.printStackTrace();
			Variable.e("ohcLog", "tb_GcmMsg db select 에러");
			Variable.e("ohcLog", e.toString());
		}
		 
		closeDB();
		 
		 return result;
	 }
	 
	 
	 /**
	  * Creates ALRAM_CONTROL with a single "Y" row only when the table is missing. If it already
	  * exists nothing is written, so an earlier alrmControlSetY value is kept.
	  */
	 public static void alramSetDb2(Context context){
			
			openDB(context);
			String chkTb = functions.TB_chk(Using_db, "ALRAM_CONTROL");	//알람설정 테이블 생성 체크
			   
			closeDB();
			 
			if(chkTb == null){					//알람설정 테이블 없다면 생성		
				
				String col1 = "alramSetYn";  
				String col1Val = "TEXT";
				
				String[] colstr ={col1};
				String[] colstrType ={col1Val};
				
				openDB(context);
				functions.createTable(Using_db, "ALRAM_CONTROL", colstr, colstrType);
				
			    //INSERT
				String col1Nm   = "alramSetYn";
										 
				 String col1Value = "Y";
				 
				 String[] insertCol=  {col1Nm};
				 String[] insertVal=  {col1Value};
				 functions.DB_insert(Using_db, "ALRAM_CONTROL", insertCol, insertVal);
				 closeDB();
			
			}
	 }
	 
	 
	 
	 
	
}
