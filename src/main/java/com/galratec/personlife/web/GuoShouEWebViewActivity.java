package com.galratec.personlife.web;

/**
 * 国寿e店界面
 * 后退时先在网页内后退，网页发回 goback?do= 链接时由基类关闭界面
 */
public class GuoShouEWebViewActivity extends CommonWebViewActivity {
}
