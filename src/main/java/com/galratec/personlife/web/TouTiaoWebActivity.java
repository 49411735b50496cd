/*
 * Same behavior as ToolKitWebViewActivity under its own class, overriding nothing.
 */
package com.galratec.personlife.web;

public class TouTiaoWebActivity extends ToolKitWebViewActivity {
}
