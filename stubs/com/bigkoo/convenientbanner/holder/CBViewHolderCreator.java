// Stand-in for ConvenientBanner's CBViewHolderCreator (com.bigkoo.convenientbanner.holder).
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends com.bigkoo.convenientbanner.holder.Holder> {
    H createHolder();
}
