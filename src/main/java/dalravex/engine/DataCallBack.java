/*
 * Callback through which a card scan reports whether recognition succeeded.
 */
package dalravex.engine;

/**
 * 识别数据回调接口
 */
public interface DataCallBack {
	void onCardDetected(boolean success);
}
