/*
 * Orders BaseSection objects case-insensitively by their names after mapping each through
 * mapCityName of the ProvinceRepository instance for the current ProvinceRepository.schoolLevel.
 */
package unnamed;

import com.zensazo.android.common.section.BaseSection;

import java.util.Comparator;

public final class SectionNameComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        // Raw Comparator: an element that is not a BaseSection throws ClassCastException here.
        BaseSection baseSection = (BaseSection) o;
        BaseSection baseSection2 = (BaseSection) o1;
        return ProvinceRepository.getInstance(ProvinceRepository.schoolLevel).mapCityName(baseSection.getName())
                .compareToIgnoreCase(ProvinceRepository.getInstance(ProvinceRepository.schoolLevel).mapCityName(baseSection2.getName()));
    }
}
