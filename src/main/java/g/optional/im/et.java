/*
 * One shared Gson instance, used by e to parse socket JSON into ga.
 */
package g.optional.im;

import com.google.gson.Gson;

public class et {
    public static final Gson GSON = new Gson();
}
