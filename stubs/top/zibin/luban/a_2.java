// Stands in for Luban under its obfuscated name (a_2): ba/x/iY/a/RC on the same builder.
package top.zibin.luban;

public class a_2 extends Luban {
}
