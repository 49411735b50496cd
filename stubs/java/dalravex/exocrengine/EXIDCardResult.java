/*
 * Stand-in for EXIDCardResult of the card-recognition (OCR) engine whose other parts are in
 * src/main/java/dalravex: the fields read from an identity card, decoded from the engine's result buffer in the
 * same record form as EXDRCardResult (a type byte, the GBK text, a space). Written for this project from the
 * callers only.
 */
package dalravex.exocrengine;

import java.io.UnsupportedEncodingException;

public final class EXIDCardResult {
	/** 记录类型：公民身份号码 */
	public static final byte T_CARDNUM = 1;
	public static final byte T_NAME = 2;
	public static final byte T_SEX = 3;
	public static final byte T_NATION = 4;
	public static final byte T_BIRTH = 5;
	public static final byte T_ADDRESS = 6;
	public static final byte T_OFFICE = 7;
	public static final byte T_VALIDDATE = 8;
	/** 正反面："1" 正面，"2" 背面 */
	public static final byte T_SIDE = 9;

	/** 1 正面，2 背面，0 未知 */
	public int type;
	/** 公民身份号码 */
	public String cardnum;
	/** 姓名 */
	public String name;
	/** 性别 */
	public String sex;
	/** 民族 */
	public String nation;
	/** 出生日期 */
	public String birth;
	/** 住址 */
	public String address;
	/** 签发机关 */
	public String office;
	/** 有效期限 */
	public String validdate;

	public EXIDCardResult() {
	}

	/**
	 * 解析引擎的结果缓冲区：每条记录为类型字节、GBK 文字、空格(32)
	 */
	public static EXIDCardResult decode(byte[] buf, int len) {
		EXIDCardResult r = new EXIDCardResult();
		int i = 0;
		while (i < len) {
			byte t = buf[i++];
			int start = i;
			while (i < len && buf[i] != 32) {
				i++;
			}
			String text;
			try {
				text = new String(buf, start, i - start, "GBK");
			} catch (UnsupportedEncodingException e) {
				text = new String(buf, start, i - start);
			}
			i++;
			switch (t) {
				case T_CARDNUM: r.cardnum = text; break;
				case T_NAME: r.name = text; break;
				case T_SEX: r.sex = text; break;
				case T_NATION: r.nation = text; break;
				case T_BIRTH: r.birth = text; break;
				case T_ADDRESS: r.address = text; break;
				case T_OFFICE: r.office = text; break;
				case T_VALIDDATE: r.validdate = text; break;
				case T_SIDE: r.type = "2".equals(text) ? 2 : ("1".equals(text) ? 1 : 0); break;
				default: break;
			}
		}
		return r;
	}

	@Override
	public String toString() {
		return "type=" + type + "\n" + name + "\n" + sex + "\n" + nation + "\n" + birth + "\n" + address
				+ "\n" + cardnum + "\n" + office + "\n" + validdate;
	}
}
