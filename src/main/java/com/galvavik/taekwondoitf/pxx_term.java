package com.galvavik.taekwondoitf;

/**
 * A terminology list. It shows like a technique list: MyConfig.txtTitle and the string-array
 * named by MyConfig.txtData, each item a term and its translation.
 */
public class pxx_term extends pxx_common {
}
