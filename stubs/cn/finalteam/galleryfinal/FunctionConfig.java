// Stands in for GalleryFinal's FunctionConfig: the picker settings (max count, already selected photos).
package cn.finalteam.galleryfinal;

import java.util.ArrayList;
import java.util.List;

public class FunctionConfig {
    int maxSize = 9;
    final List<String> selected = new ArrayList<>();

    public static class Builder extends b_2.a_2 {
    }
}
