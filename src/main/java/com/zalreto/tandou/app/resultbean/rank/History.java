package com.zalreto.tandou.app.resultbean.rank;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class History {
    @Id(autoincrement = true)
    private Long ID;
    @Unique
    private String history;
    @Generated(hash = 1032622413)
    public History(Long ID, String history) {
        this.ID = ID;
        this.history = history;
    }
    public History(String history2){
        this.history=history2;
    }
    @Generated(hash = 869401445)
    public History() {
    }
    public Long getID() {
        return this.ID;
    }
    public void setID(Long ID) {
        this.ID = ID;
    }
    public String getHistory() {
        return this.history;
    }
    public void setHistory(String history) {
        this.history = history;
    }

}
