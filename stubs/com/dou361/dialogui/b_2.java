// Stands in for DialogUI's DialogUIUtils under its obfuscated name (com.dou361.dialogui.b_2).
package com.dou361.dialogui;

public class b_2 extends DialogUIUtils {
}
