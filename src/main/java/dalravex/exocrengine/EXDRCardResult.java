/*
 * Holds one driving-licence recognition result: nine text fields, their rectangles, the colour
 * type, the view type and the card image. decode builds an instance from a tagged byte buffer,
 * setRects and SetBitmap add the rectangles and the image, GetFaceBitmap crops the portrait from
 * them, and getText and toString format the text. Only the nine text fields travel through a
 * Parcel; the rectangles, bitmap, colour type and view type are not written.
 */
package dalravex.exocrengine;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;

/**
 * 驾驶证识别结果
 * 
 */
public final class EXDRCardResult implements Parcelable {
	/**
	 * 驾驶证彩色类型，1为彩色，其他为扫描
	 */
	public int nColorType;
	/**
	 * 证件编号
	 */
	public String szCardID;
	/**
	 * 证件姓名
	 */
	public String szName;
	/**
	 * 证件性别
	 */
	public String szSex;
	/**
	 * 证件国籍
	 */
	public String szNation;
	/**
	 * 证件住址
	 */
	public String szAddress;
	/**
	 * 证件出生日期
	 */
	public String szBirth;
	/**
	 * 初次领证日期
	 */
	public String szIssue;
	/**
	 * 准驾车型
	 */
	public String szClass;
	/**
	 * 证件有效期至
	 */
	public String szValid;
	/**
	 * 证件编号矩形框
	 */
	public Rect rtCardID;
	/**
	 * 证件姓名矩形框
	 */
	public Rect rtName;
	/**
	 * 证件性别矩形框
	 */
	public Rect rtSex;
	/**
	 * 证件国籍矩形框
	 */
	public Rect rtNation;
	/**
	 * 证件住址矩形框
	 */
	public Rect rtAddress;
	/**
	 * 证件出生时间矩形框
	 */
	public Rect rtBirth;
	/**
	 * 初次领证时间矩形框
	 */
	public Rect rtIssue;
	/**
	 * 准驾车型矩形框
	 */
	public Rect rtClass;
	/**
	 * 证件有效期至矩形框
	 */
	public Rect rtValid;
	/**
	 * 证件头像矩形框
	 */
	public Rect rtFace;
	/**
	 * 证件原始图像
	 */
	public Bitmap stdCardIm = null;
	/**
	 * 证件图像类型
	 */
	public String imgtype;

	/**
	 * View type starts as "Preview" until SetViewType replaces it; the Parcel constructor does not
	 * run this, so unparceled objects keep imgtype null.
	 */
	public EXDRCardResult() {
		imgtype = "Preview";
	}

	/**
	 * Needs at least 40 ints, four per box as left, top, right, bottom, in the order card ID,
	 * name, sex, nation, address, birth, issue, class, valid, face; a shorter array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setRects(int[] rects) {
		/** 设置矩形框信息 **/
		rtCardID = new Rect(rects[0], rects[1], rects[2], rects[3]);
		rtName = new Rect(rects[4], rects[5], rects[6], rects[7]);
		rtSex = new Rect(rects[8], rects[9], rects[10], rects[11]);
		rtNation = new Rect(rects[12], rects[13], rects[14], rects[15]);
		rtAddress = new Rect(rects[16], rects[17], rects[18], rects[19]);
		rtBirth = new Rect(rects[20], rects[21], rects[22], rects[23]);
		rtIssue = new Rect(rects[24], rects[25], rects[26], rects[27]);
		rtClass = new Rect(rects[28], rects[29], rects[30], rects[31]);
		rtValid = new Rect(rects[32], rects[33], rects[34], rects[35]);
		rtFace = new Rect(rects[36], rects[37], rects[38], rects[39]);
	}

	/**
	 * 设置图像类型
	 * 
	 * @param viewtype
	 *            图像类型
	 */
	public void SetViewType(String viewtype) {
		imgtype = viewtype;
	}

	/**
	 * 设置驾驶证彩色类型
	 * 
	 * @param aColorType
	 *            证件彩色类型
	 */
	public void SetColorType(int aColorType) {
		nColorType = aColorType;
	}

	/**
	 * 设置证件原图像
	 * 
	 * @param imcard
	 *            证件原图像
	 */
	public void SetBitmap(Bitmap imcard) {
		// The previous bitmap is recycled before being replaced, so any caller still holding it
		// must not draw it afterwards.
		if (stdCardIm != null) {
			stdCardIm.recycle();
		}
		stdCardIm = imcard;

	}

	/**
	 * 获取证件头像
	 * 
	 * @return 证件头像
	 */
	public Bitmap GetFaceBitmap() {
		Bitmap imhead = null;

		/** 如果获取到的原始图像存在则进一步进行创建图像的操作 **/
		if (stdCardIm != null) {
			// Relies on setRects having set rtFace; the face box must lie inside stdCardIm or
			// createBitmap throws.
			imhead = Bitmap.createBitmap(stdCardIm, rtFace.left, rtFace.top,
					rtFace.width(), rtFace.height());
		}

		return imhead;
	}

	/**
	 * 获取证件识别结果
	 * 
	 * @return 证件识别信息
	 */
	public String getText() {

		// Built by string concatenation, so any field still unset appears as the text null.
		String info = "";

		/** 显示结果图像的视图结构、彩色类型 **/
		info = "VeiwType = " + imgtype;

		/** 彩色类型为1时显示彩色，否则显示扫描 **/
		if (nColorType == 1) {
			info = info + "  类型:  彩色";
		} else {
			info = info + "  类型:  扫描";
		}

		// 设置证件编号
		info = info + "\n证  号:" + szCardID;
		// 设置证件姓名
		info = info + "\n姓  名:" + szName;
		// 设置证件性别
		info = info + "\n性  别:" + szSex;
		// 设置证件国籍
		info = info + "\n国  籍:" + szNation;
		// 设置证件住址
		info = info + "\n住  址:" + szAddress;
		// 设置证件出生时间
		info = info + "\n出生日期:" + szBirth;
		// 设置证件初次领证时间
		info = info + "\n初次领证时间:" + szIssue;
		// 设置证件准驾车型
		info = info + "\n准驾车型:" + szClass;
		// 设置证件有效期至
		info = info + "\n有效期至日期" + szValid;

		return info;
	}

	@Override
	public int describeContents() {
		// Returns 0 because only strings are written, with no file descriptors.
		return 0;
	}

	/**
	 * Writes the nine strings in a fixed order that the Parcel constructor must read back in the
	 * same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		/** 写入证件识别的结果信息 **/
		dest.writeString(szName);
		dest.writeString(szSex);
		dest.writeString(szNation);
		dest.writeString(szCardID);
		dest.writeString(szAddress);
		dest.writeString(szBirth);
		dest.writeString(szIssue);
		dest.writeString(szClass);
		dest.writeString(szValid);
	}

	/**
	 * Required by Parcelable; createFromParcel goes through the private Parcel constructor.
	 */
	public static final Creator<EXDRCardResult> CREATOR = new Creator<EXDRCardResult>() {

		@Override
		public EXDRCardResult createFromParcel(Parcel source) {
			return new EXDRCardResult(source);
		}

		@Override
		public EXDRCardResult[] newArray(int size) {
			return new EXDRCardResult[size];
		}
	};

	/**
	 * 返回驾驶证识别结果
	 */
	@Override
	public String toString() {
		// Same nine fields and order as writeToParcel, one per line, without labels, colour type
		// or view type.
		return szName + "\n" + szSex + "\n" + szNation + "\n" + szCardID + "\n"
				+ szAddress + "\n" + szBirth + "\n" + szIssue + "\n" + szClass
				+ "\n" + szValid;
	}

	/**
	 * Parses records of one type byte followed by text that runs up to a byte 32; type codes 33 to
	 * 41 pick the field, any other code is skipped, and a repeated code overwrites the earlier
	 * value. Example: bytes 33,'A','B',32,34,'C',32 with reslen 7 give szCardID "AB" and szName
	 * "C". Fields with no record stay null.
	 */
	public static EXDRCardResult decode(byte[] bResultBuf, int reslen) {
		/** 定义字符串变量 **/
		String szInfo = null;
		// Read cursor into bResultBuf, shared by the outer and inner loops.
		int orf = 0;
		/** 生成驾驶证类型的对象 **/
		EXDRCardResult drcard = new EXDRCardResult();
		// 循环操作识别结果数组
		while (orf < reslen) {
			/** 每个字段以类型字节开头 **/
			byte type = bResultBuf[orf++];
			int leng = 0;
			// Text starts just after the type byte.
			int noff = orf;
			/** 利用循环对数组中的字符串进行计数操作，遇到空格(32)结束 **/
			while (orf < reslen) {
				// The cursor moves before the test, so the first text byte is always counted, even
				// when it is itself 32.
				orf++;
				leng++;
				if (bResultBuf[orf] == 32)
					break;
			}
			// 对数组内的字符串进行转码操作
			try {
				// The separator is excluded: leng counts bytes from noff up to, but not including,
				// the byte 32.
				szInfo = new String(bResultBuf, noff, leng, "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			/** 如果获取到的结果是证件编号 **/
			if (type == 33) {
				// 则设置证件编号
				drcard.szCardID = szInfo;
			} else if (type == 34) {
				/** 如果获取到的结果是证件姓名 **/
				// 则设置证件姓名
				drcard.szName = szInfo;
			} else if (type == 35) {
				/** 如果获取到的结果是证件性别 **/
				// 则设置证件性别
				drcard.szSex = szInfo;
			} else if (type == 36) {
				/** 如果获取到的结果是证件国籍 **/
				// 则设置证件国籍
				drcard.szNation = szInfo;
			} else if (type == 37) {
				/** 如果获取到的结果是证件住址 **/
				// 则设置证件住址
				drcard.szAddress = szInfo;
			} else if (type == 38) {
				/** 如果获取到的结果是证件出生日期时间 **/
				// 则设置证件出生日期时间
				drcard.szBirth = szInfo;
			} else if (type == 39) {
				/** 如果获取到的结果是初次领证日期 **/
				// 则设置初次领证日期
				drcard.szIssue = szInfo;
			} else if (type == 40) {
				/** 如果获取到的结果是准驾车型 **/
				// 则设置准驾车型
				drcard.szClass = szInfo;
			} else if (type == 41) {
				/** 如果获取到的结果是指证件有效期至日期 **/
				// 则设置证件有效期至日期
				drcard.szValid = szInfo;
			}
			// Skips the separator byte so the next pass reads the following type byte.
			orf = orf + 1;
		}

		return drcard;
	}

	/**
	 * 获取驾驶证识别结果存储到新建对象中
	 * 
	 * @param src
	 *            解析的Parcel到对象
	 */
	private EXDRCardResult(Parcel src) {
		/** 读取证件识别结果 **/
		szName = src.readString();
		// Read order must match writeToParcel: name, sex, nation, card ID, address, birth, issue,
		// class, valid.
		szSex = src.readString();
		szNation = src.readString();
		szCardID = src.readString();
		szAddress = src.readString();
		szBirth = src.readString();
		szIssue = src.readString();
		szClass = src.readString();
		szValid = src.readString();
	}
}
