// Stands in for RichText under its obfuscated name (e_2).
package com.zzhoujay.richtext;

public class e_2 extends RichText {
}
