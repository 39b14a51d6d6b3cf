package com.seldedex.sunflower;

import f.l.e_2;

@e_2(f.l.f.f.c_2.class)
@f.l.g.a(topLevelClass = SunflowerApplication.class)
@f.l.h.d_2
public interface SunflowerAppComponent {
    /**
     * Fills the injectable members of the application; called once from the base class's onCreate.
     */
    void inject(SunflowerApplication application);
}
