package com.qualetix.zxsj.net;

import com.qualetix.zxsj.model.ConstantUtil;
import com.tamic.novate.Novate;

public class NovateCreator {
    private static Novate novate;

    /**
     * Built on first use, so it takes the base URL that MainApplication has set by then.
     */
    public static synchronized Novate getNovate() {
        if (novate == null) {
            novate = new Novate.Builder()
                    .baseUrl(ConstantUtil.API_BASE_URL)
                    .build();
        }
        return novate;
    }
}
