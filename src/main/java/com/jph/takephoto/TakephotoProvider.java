package com.jph.takephoto;

import android.support.v4.content.FileProvider;

/**
 * 用该类来提供authority
 */
public class TakephotoProvider extends FileProvider {

}
