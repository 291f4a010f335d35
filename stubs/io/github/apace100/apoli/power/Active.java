// Stand-in for Apoli (small working replacement, written from the mod's calls): a power used with a key.
package io.github.apace100.apoli.power;

public interface Active {
    void onUse();
    Key getKey();
    void setKey(Key key);

    class Key {
        public String key = "none";
        public boolean continuous = false;
    }
}
