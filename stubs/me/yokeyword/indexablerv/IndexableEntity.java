// Stand-in for IndexableRecyclerView (not served): a small working replacement with the members this app calls.
package me.yokeyword.indexablerv;

/**
 * An item of an IndexableAdapter: getFieldIndexBy is the text it is filed by (its name); the
 * layout hands back that text's pinyin through setFieldPinyinIndexBy.
 */
public interface IndexableEntity {

    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
