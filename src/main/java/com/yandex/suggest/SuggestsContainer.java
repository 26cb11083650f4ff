/*
 * Holds an ordered list of suggests split into groups. Each group is defined only by its start
 * index and runs until the next group's start or the end of the list. Builder accumulates suggests
 * and groups: a GroupBuilder records the list size when it is opened and appends its Group when
 * built, and the container is then created around the builder's own lists. After construction,
 * insertSuggest shifts group start positions to keep membership consistent, while appendSuggest
 * and setSuggest touch only the list. Copy builders duplicate the lists and Group objects, so
 * derived containers can be changed independently.
 */
package com.yandex.suggest;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.model.EnrichmentContext;
import com.yandex.suggest.model.FullSuggest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SuggestsContainer {
    /**
     * Backed by the builder's ArrayList and changed in place by insertSuggest, appendSuggest and
     * setSuggest.
     */
    @NonNull
    private final List<BaseSuggest> suggests;
    /**
     * Start positions are non-decreasing as built and stay so through insertions. Group boundaries
     * are derived from adjacent entries rather than stored as sizes.
     */
    @NonNull
    private final List<Group> groups;
    @NonNull
    private final String sourceType;
    @Nullable
    private final FullSuggest prefetchSuggest;
    @Nullable
    private final FullSuggest fullSuggest;
    @Nullable
    private final EnrichmentContext enrichmentContext;
    private final boolean prefetched;

    /**
     * Only for Builder use. Does not perform sanity checks.
     */
    private SuggestsContainer(@NonNull final String sourceType,
                              @NonNull final EnrichmentContext enrichmentContext,
                              @NonNull final List<BaseSuggest> suggests,
                              @NonNull final List<Group> groups,
                              @Nullable final FullSuggest fullSuggest,
                              @Nullable final FullSuggest prefetchSuggest,
                              final boolean prefetched) {

        this.sourceType = sourceType;
        this.enrichmentContext = enrichmentContext;
        this.suggests = suggests;
        this.groups = groups;
        this.fullSuggest = fullSuggest;
        this.prefetchSuggest = prefetchSuggest;
        this.prefetched = prefetched;
    }

    /**
     * Inserts the suggest and shifts the start positions of the groups that follow it.
     */
    private void insertSuggestAt(@IntRange(from = 0L) final int position,
                                 @NonNull final BaseSuggest suggest,
                                 final boolean placeToTheNewGroup) {
        // List.add throws IndexOutOfBoundsException unless position is between 0 and the current
        // size inclusive. This happens before any group is touched.
        suggests.add(position, suggest);
        // With no groups yet, a group is created at the insertion point. Suggests already before
        // that point, for example from appendSuggest, then belong to no group.
        if (groups.isEmpty()) {
            groups.add(new Group(position));
        }
        // Example with group starts 0 and 3 and insertion at 3: the first group is untouched.
        // Without placeToTheNewGroup the second group keeps start 3, so the new suggest opens the
        // second group; with it, the start becomes 4 and the suggest ends the first group. Groups
        // starting after the position always shift by one.
        for (Group g : groups) {
            if (g.startPosition < position) {
                continue;
            }

            if (g.startPosition == position && !placeToTheNewGroup) {
                continue;
            }

            g.startPosition++;
        }
    }

    /**
     * Creates an empty container with the given sourceType.
     */
    @NonNull
    public static SuggestsContainer create(@NonNull final String sourceType) {
        // Built with no groups and no suggests, null full suggest, prefetch suggest and enrichment
        // context, and prefetched false.
        return new Builder(sourceType).build();
    }

    public static final class Group {
        /**
         * Changes only inside this file: insertSuggestAt increments it when a suggest is inserted
         * at or before it.
         */
        @IntRange(from = 0L)
        private int startPosition;
        @Nullable
        private String title;
        @Nullable
        private String color;
        private double weight;
        private final boolean titleHidden;

        /**
         * Вернуть цвет заголовка
         */
        @Nullable
        public String getColor() {
            return color;
        }

        /**
         * Вернуть позицию, начиная с которой в контейнере находится группа
         */
        @IntRange(from = 0L)
        public int getStartPosition() {
            return startPosition;
        }

        /**
         * Вернуть заголовок
         */
        @Nullable
        public String getTitle() {
            return title;
        }

        /**
         * get weight of source group
         */
        public double getWeight() {
            return weight;
        }

        public boolean isTitleHidden() {
            return titleHidden;
        }

        @NonNull
        @Override
        public String toString() {
            return "Group{" +
                    "mStartPosition=" + startPosition +
                    ", mTitle='" + title + '\'' +
                    ", mColor='" + color + '\'' +
                    ", mWeight=" + weight +
                    ", mIsTitleHidden=" + titleHidden +
                    '}';
        }

        //<editor-fold desc="Internal">

        private Group(@IntRange(from = 0L) final int startPosition) {
            // Yields a group with no title or color, weight 0 and titleHidden true;
            // insertSuggestAt uses it when no group exists.
            this(startPosition, null, null, 0.0, true);
        }

        private Group(
                @IntRange(from = 0L) final int startPosition,
                @Nullable final String title,
                @Nullable final String color,
                final double weight,
                final boolean isShowTitle
        ) {
            this.startPosition = startPosition;
            this.title = title;
            this.color = color;
            this.weight = weight;
            // The isShowTitle argument is stored directly as titleHidden, so callers such as
            // GroupBuilder.build pass their titleHidden value in this position.
            this.titleHidden = isShowTitle;
        }

        //</editor-fold> internal
        //<editor-fold desc="Builders">
        public static class GroupBuilder {
            private int startPosition;
            @Nullable
            private String title;
            @Nullable
            private String color;
            /**
             * These defaults match the single-argument Group constructor: titleHidden true and
             * weight 0.
             */
            private boolean titleHidden = true;
            private double weight = 0.0d;

            @NonNull
            private final Builder builder;

            GroupBuilder(@NonNull final Builder containerBuilder) {
                builder = containerBuilder;
                // The group's start is fixed when the builder is opened, as the current suggest
                // count. Suggests added afterwards fall into this group until the next group
                // opens.
                startPosition = builder.suggests.size();
            }

            @NonNull
            public GroupBuilder setTitle(@Nullable String title) {
                this.title = title;
                return this;
            }

            @NonNull
            public GroupBuilder setColor(@Nullable String color) {
                this.color = color;
                return this;
            }

            @NonNull
            public GroupBuilder setWeight(final double weight) {
                this.weight = weight;
                return this;
            }

            @NonNull
            public GroupBuilder setTitleHidden(final boolean titleHidden) {
                this.titleHidden = titleHidden;
                return this;
            }

            @NonNull
            public GroupBuilder addSuggest(@NonNull final BaseSuggest suggest) {
                // Adds to the container builder's shared list, not to a list of this group; group
                // membership comes only from position.
                builder.suggests.add(suggest);
                return this;
            }

            @NonNull
            public GroupBuilder addSuggests(@NonNull final List<? extends BaseSuggest> suggests) {
                builder.suggests.addAll(suggests);
                return this;
            }

            @NonNull
            public Builder build() {
                // Clearing groupBuilder keeps addGroup and Builder.build from building this group
                // again.
                builder.groups.add(new Group(startPosition, title, color, weight, titleHidden));
                builder.groupBuilder = null;
                return builder;
            }
        }
        //</editor-fold> Builders
    }

    public static class Builder {
        @NonNull
        private final String sourceType;
        @NonNull
        private List<Group> groups;
        /**
         * The group currently being filled, or null once built; only one is open at a time.
         */
        @Nullable
        private Group.GroupBuilder groupBuilder;
        @NonNull
        private final List<BaseSuggest> suggests;
        @Nullable
        private FullSuggest fullSuggest;
        @Nullable
        private FullSuggest prefetchSuggest;
        @Nullable
        private EnrichmentContext enrichmentContext;
        private boolean prefetched;

        public Builder(@NonNull final String sourceType) {
            this.sourceType = sourceType;
            // These are initial capacities only; both lists grow as needed.
            groups = new ArrayList<>(3);
            suggests = new ArrayList<>(15);
        }

        @NonNull
        public Builder setFullSuggest(@Nullable final FullSuggest newResponse) {
            this.fullSuggest = newResponse;
            return this;
        }

        @NonNull
        public Builder setEnrichmentContext(@Nullable final EnrichmentContext newEnrichmentContext) {
            this.enrichmentContext = newEnrichmentContext;
            return this;
        }

        @NonNull
        public Builder setPrefetched(final boolean prefetched) {
            this.prefetched = prefetched;
            return this;
        }

        @NonNull
        public Builder setPrefetchSuggest(@Nullable final FullSuggest newPrefetch) {
            this.prefetchSuggest = newPrefetch;
            return this;
        }

        @NonNull
        public Group.GroupBuilder addGroup() {
            // An open group is finalized first, so its Group is appended before the new one and
            // starts stay in order. A group with no suggests still gets an entry, with size 0.
            if (groupBuilder != null) {
                // Previous group is still not built
                groupBuilder.build();
            }
            return groupBuilder = new Group.GroupBuilder(this);
        }

        @NonNull
        public Group.GroupBuilder startGroupFrom(@NonNull final Group sourceGroup) {
            // Copies the title, color, weight and hidden flag of the source group, but the start
            // comes from this builder's current suggest count, not from the source.
            return addGroup()
                    .setColor(sourceGroup.getColor())
                    .setTitle(sourceGroup.getTitle())
                    .setTitleHidden(sourceGroup.isTitleHidden())
                    .setWeight(sourceGroup.getWeight());
        }

        @NonNull
        public SuggestsContainer build() {
            // Without this, the last open group would be lost. Its suggests would then count
            // toward the previous group, or toward no group if it was the first.
            if (groupBuilder != null) {
                // Finalizing last started group
                groupBuilder.build();
            }
            // The builder's lists are handed over without copying, so calling build again or
            // adding to the builder afterwards changes this container too.
            return new SuggestsContainer(
                    sourceType,
                    enrichmentContext,
                    suggests,
                    groups,
                    fullSuggest,
                    prefetchSuggest,
                    prefetched
            );
        }

        /**
         * Constructors for builders.
         */
        public Builder(@NonNull final SuggestsContainer oldContainer) {
            this(oldContainer.getSourceType(), oldContainer);
        }

        /**
         * The container is rebuilt under the given source type. Enrichment context, full suggest
         * and prefetch suggest are shared references, while prefetched is not taken from the old
         * container and starts false.
         */
        public Builder(@NonNull final String sourceType, @NonNull final SuggestsContainer oldContainer) {
            this.sourceType = sourceType;
            enrichmentContext = oldContainer.getEnrichmentContext();
            // The lists and the Group objects are copied, so insertSuggest on either container
            // shifts start positions in that container only.
            groups = new ArrayList<>(oldContainer.getGroupCount());
            for (final Group group : oldContainer.getGroups()) {
                groups.add(new Group(group.startPosition, group.title, group.color, group.weight, group.titleHidden));
            }
            suggests = new ArrayList<>(oldContainer.getSuggests());
            fullSuggest = oldContainer.getFullSuggest();
            prefetchSuggest = oldContainer.getPrefetchSuggest();
        }
    }

    //<editor-fold desc="Get. Public API.">
    public void insertSuggest(@IntRange(from = 0L) final int index, @NonNull final BaseSuggest suggest) {
        // Inserting exactly at a group's start puts the suggest into that group as its first
        // element, because that group's start is not shifted.
        insertSuggestAt(index, suggest, false);
    }

    public void appendSuggest(@NonNull final BaseSuggest suggest) {
        // No group start changes, so the suggest joins the last group, or no group if there are
        // none.
        suggests.add(suggest);
    }

    @NonNull
    public BaseSuggest getSuggest(final int position) {
        return suggests.get(position);
    }

    /**
     * Returns FullSuggest used to construct this container. It may be null.
     */
    @Nullable
    public FullSuggest getFullSuggest() {
        return fullSuggest;
    }

    /**
     * Returns EnrichmentContext of this container. It may be null.
     */
    @Nullable
    public EnrichmentContext getEnrichmentContext() {
        return enrichmentContext;
    }

    @NonNull
    public Group getGroup(final int groupIndex) {
        return groups.get(groupIndex);
    }

    public int getGroupCount() {
        return groups.size();
    }

    @NonNull
    public List<Group> getGroups() {
        // The list view is read-only, but the Group objects are live: a later insertSuggest
        // changes the start positions seen through it.
        return Collections.unmodifiableList(groups);
    }

    /**
     * Returns FullSuggest, which is a prefetch of the current SuggestsContainer.
     * It can be null.
     */
    @Nullable
    public FullSuggest getPrefetchSuggest() {
        return prefetchSuggest;
    }

    /**
     * Returns name of source that produced these Suggestions.
     */
    @NonNull
    public String getSourceType() {
        return sourceType;
    }

    public int getSuggestCount() {
        return suggests.size();
    }

    /**
     * Returns number of suggests in group.
     */
    public int getGroupSize(@IntRange(from = 0L) final int groupIndex) {
        // Example: group starts 0 and 2 with 5 suggests give sizes 2 and 3. An index outside the
        // group list throws IndexOutOfBoundsException.
        final int groupStart = groups.get(groupIndex).getStartPosition();
        return getGroupEnd(groupIndex) - groupStart;
    }

    private int getGroupEnd(@IntRange(from = 0L) final int groupIndex) {
        // The last group extends to the end of the suggest list, which is why appended suggests
        // join it.
        if (groupIndex == groups.size() - 1) {
            return suggests.size();
        }
        return groups.get(groupIndex + 1).getStartPosition();
    }

    /**
     * Returns suggest list as unmodifiable List.
     */
    @NonNull
    public List<BaseSuggest> getSuggests() {
        return Collections.unmodifiableList(suggests);
    }

    /**
     * Returns suggests of the group as a view of the suggest list.
     */
    @NonNull
    public List<BaseSuggest> getGroupSuggests(@IntRange(from = 0L) final int groupIndex) {
        final int groupStart = groups.get(groupIndex).getStartPosition();
        final int groupEnd = getGroupEnd(groupIndex);
        // subList returns a view backed by the list, so setting an element through it changes the
        // container. A later insert or append makes the view throw ConcurrentModificationException
        // on use.
        return suggests.subList(groupStart, groupEnd);
    }

    public boolean isEmpty() {
        return suggests.isEmpty();
    }
    //</editor-fold> public area

    //<editor-fold desc="Set. Public API.">
    public void setSuggest(@IntRange(from = 0L) final int position, @NonNull final BaseSuggest suggest) {
        // Replaces the suggest in place without affecting groups; the position must already exist.
        suggests.set(position, suggest);
    }
    //</editor-fold> public area

    @NonNull
    @Override
    public String toString() {
        return "SuggestsContainer {" +
                "mSuggests=" + suggests +
                ", mGroups=" + groups +
                ", mSourceType='" + sourceType + '\'' +
                ", mPrefetch=" + prefetchSuggest +
                '}';
    }
}
