package com.quadelia.core.Ulit.File;

import android.graphics.Bitmap;
import android.os.Environment;

import com.quadelia.toolbox.Ulit.ImageEffects.CBitmapResize;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 파일 관리 클래스
 */
public class CFileManager
{
    //========================+
    //| 전역변수               |
    //========================+
    private static final String IMAGE_EXPANSION      = ".png";
    /**
     * Type letter placed in the file name so an original and its thumbnail can be told apart.
     */
    private static final String IMAGE_ORIGINAL_TYPE  = "O";
    /**
     * Type letter for thumbnails; it must differ from the original's letter or both names of a
     * pair would collide.
     */
    private static final String IMAGE_THUMBNAIL_TYPE = "T";

    /**
     * Target sizes by index: 0 for the original (400) and 1 for the thumbnail (100). This order
     * must match the name order from getImageFileNames.
     */
    public static final int[] IMAGE_RESIZE_S = {400, 100};

    //========================+
    //| 생성자                 |
    //========================+

	/**
	 * 생성자
	 */
	public CFileManager()
	{
	}
	
    //========================+
    //| 사용자 정의 메소드     |
    //========================+ 
    /**
     * <b>function</b> : 이미지 파일 변환<br>
     * @param pID
     * @param pImageList
     * @return ArrayList Hash Map File 값 (ORIGINAL : 원본파일, THUMBNAIL : 썸네일파일)
     */
    public static ArrayList<HashMap<String, File>> getFileChangeBitmap(String pID, ArrayList<Bitmap> pImageList)
    {
    	//--리턴 객체
    	ArrayList<HashMap<String, File>> tReturnArray = null;

    	//--이미지 없음
    	if(pImageList == null)
    	{
    		// A null list gives null, not an empty list. An empty list gives an empty list.
    		return tReturnArray;
    	}

    	//--객체 생성
    	tReturnArray = new ArrayList<HashMap<String,File>>();
    	
    	//--Loop
    	for(int i = 0 ; i < pImageList.size() ; i++)
    	{
	    	//--파일변환
	    	File[] tFileList = getFileChangeBitmap(pID, pImageList.get(i), IMAGE_RESIZE_S);
	
	    	//--MAP 생성
	    	HashMap<String, File> tFileMap = new HashMap<String, File>();
	    	// Either entry may be null when the bitmap was null or saving failed.
	    	tFileMap.put("ORIGINAL", tFileList[0]);
	    	tFileMap.put("THUMBNAIL", tFileList[1]);
	    	
	    	//--리스트 저장
	    	tReturnArray.add(tFileMap);
    	}

    	//--객체 리턴
    	return tReturnArray;
    }

    /**
     * <b>function</b> : 이미지 파일 생성<br>
     * @param pID
     * @param tBitmap
     * @param pResizeS
     * @return
     */
    public static File[] getFileChangeBitmap(String pID, Bitmap tBitmap, int[] pResizeS)
    {
    	//--리턴 값
    	String[] tFileNameList = getImageFileNames(pID);
    	// Two slots, matching the two names. Both stay null when the bitmap is null.
    	File[] tReturnFileS = new File[2];
    	
    	//--파일 생성
    	if(tBitmap != null)
    	{
	    	// The loop length comes from the names (2), so pResizeS needs at least two entries.
	    	for(int i = 0 ; i < tFileNameList.length ; i++)
	    	{
	    		// Index i pairs the name and the size, e.g. index 1 writes the "_T_" name at size
	    		// 100.
	    		tReturnFileS[i] = getFileChangeBitmap(tFileNameList[i], tBitmap, pResizeS[i]);
	    	}
    	}
    	
    	return tReturnFileS;
    }
    
    /**
     * <b>function</b> : 이미지 파일생성<br>
     * @param pFileName
     * @param pBitmap
     * @param pResizeSize
     * @return
     */
	public static File getFileChangeBitmap(String pFileName, Bitmap pBitmap, int pResizeSize)
	{
		//--File 생성
    	File tPicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    	// The file goes straight into the shared public Pictures directory under the generated
    	// name.
    	File tReturnFile = new File(tPicDir, pFileName);
    	
    	//--Bitmap 변환
    	Bitmap tBitmap = CBitmapResize.getBitmapResize(pResizeSize, pBitmap);
    	
    	//--파일 생성
    	try
    	{
    		//--폴더 없으면 생성
    		if(!tPicDir.exists())
    			tPicDir.mkdirs();
    			
    		//--File 생성
    		tReturnFile.createNewFile();
    		
    		//--File Stream
    		FileOutputStream tFos = new FileOutputStream(tReturnFile);
    		
    		//--Bitmap 변환
    		tBitmap.compress(Bitmap.CompressFormat.JPEG, 100, tFos);
    		
    		//--File Stream Close
    		tFos.close();
    		
    		//--리턴
    		return tReturnFile;
    	}
    	catch (FileNotFoundException tException)
    	{
			// Failures are only logged. The caller sees null instead of an exception.
			tException.printStackTrace();
    	}
    	catch (IOException tException)
		{
			tException.printStackTrace();
		}
    	
    	// Reached only when creating or writing the file threw.
    	return null;
	}
    
    /**
     * <b>function</b> : 이미지 파일명<br>
     * @return
     */
    public static String[] getImageFileNames(String pID)
    {
    	//--리턴 객체
    	String[] tFileNames = new String[2];

    	//--시간값
    	long tNow = System.currentTimeMillis();
    	
    	//--Random 값
    	DecimalFormat tDF = new DecimalFormat("0000");
    	// Math.random() is below 1, so after the cast the value is 0..9998. The format pads it to
    	// four digits, e.g. 7 becomes "0007".
    	double tRandom = (Math.random() * 9999) + 0;
    	int tRandomValue = (int)tRandom;
    	String tRandomString = tDF.format(tRandomValue);
    	
    	//--이미지 파일명
    	tFileNames[0] = pID +"_"+ IMAGE_ORIGINAL_TYPE +"_"+ tNow +"_"+ tRandomString + IMAGE_EXPANSION;
    	// Both names share the same time and random part, so a pair differs only by type letter,
    	// e.g. "id_O_123_0007.png" and "id_T_123_0007.png".
    	tFileNames[1] = pID +"_"+ IMAGE_THUMBNAIL_TYPE +"_"+ tNow +"_"+ tRandomString + IMAGE_EXPANSION;
    	
        return tFileNames;
    }
    
    /**
     * <b>function</b> : 이미지 파일명<br>
     * @return
     */
    public static String getImageFileName(String pID, String pType)
    {
    	//--시간값
    	long tNow = System.currentTimeMillis();
    	
    	//--Random 값
    	DecimalFormat tDF = new DecimalFormat("0000");
    	// Same 0..9998 four-digit suffix as getImageFileNames, but drawn separately per call.
    	double tRandom = (Math.random() * 9999) + 0;
    	int tRandomValue = (int)tRandom;
    	String tRandomString = tDF.format(tRandomValue);
    	
    	//--이미지 파일명
    	String tFileName = pID +"_"+ pType +"_"+ tNow +"_"+ tRandomString + IMAGE_EXPANSION;

        return tFileName;
    }
}
